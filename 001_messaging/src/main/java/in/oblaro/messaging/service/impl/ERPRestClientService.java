/*
 * Writes a batch of recipient documents under the whatsapp folder of the configured base
 * directory, then posts one JSON list describing them to the ERP WhatsApp endpoint.
 * initiateWhatsAppMessage drives the flow: it writes each document and builds a RequestModel for
 * each file written, then gets a bearer token through getOrCreateAuthToken and hands the JSON to
 * postJsonWithBearer. All callers share the token held in cachedAccessToken. getOrCreateAuthToken
 * fetches it once under tokenLock, and refreshAuthToken replaces it when the ERP answers 401. Both
 * token paths call getAuthToken, which requests a password-grant token from the oauth/token path
 * of the same base URL.
 */
package in.oblaro.messaging.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import in.oblaro.file.exception.FileOperationException;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.RequestModel;
import in.oblaro.messaging.utility.AccessToken;
import in.oblaro.messaging.utility.RSAAlgorithmUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * API's to send message from messaging service to ERP
 *
 */
@Service("eRPRestClientService")
public class ERPRestClientService {

    /**
     * Base URL for both the token request and the WhatsApp post.
     */
    @Value("${base.server.url}")
    private String academiaUrl;
    /**
     * Root for written documents: a document lands in baseDir/whatsapp/<name>, while the ERP is
     * sent only the relative /whatsapp/<name>.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Appended directly to academiaUrl, so it holds a path rather than a full URL.
     */
    @Value("${erp.whatsapp.api.url}")
    private String whatsAppErpAPIurl;

    private static final Logger WHATSAPPMESSAGELOGGER = LogManager
            .getLogger("WhatsAppMessageLogger");
    private static final String WHATSAPP_MSG_EVENT_EXCEPTION = "[WHATSAPP_MSG_EVENT] Exception occured : {}";

    // Cache for access token (shared across requests)
    private volatile String cachedAccessToken;
    /**
     * Guards every write of cachedAccessToken; it is a separate monitor from the instance lock
     * taken by the synchronized methods such as getAuthToken.
     */
    private final Object tokenLock = new Object();

    /**
     * Writes each recipient document below the base directory and posts the
     * collected request models to the ERP WhatsApp API.
     *
     * @param msgRecipientDynamicDocuments
     * @param msgRecipientType
     * @param contactEmail
     */
    public void initiateWhatsAppMessage(List<MsgRecipientDocuments> msgRecipientDynamicDocuments, String msgRecipientType,
                                        String contactEmail) {
        // Values made only of whitespace count as blank; if either is blank, no file is written
        // and no request is sent.
        if (!("".equalsIgnoreCase(academiaUrl.trim())) && !("".equalsIgnoreCase(whatsAppErpAPIurl.trim()))) {
            Gson gson = new Gson();
            String jsonString = "";
            List<RequestModel> requestModelList = new ArrayList<>();
            // Each document is handled on its own, so one failure only drops that document; if
            // every one fails, an empty JSON list is still posted.
            for (MsgRecipientDocuments doc : msgRecipientDynamicDocuments) {
                RequestModel reqModel = new RequestModel();
                byte[] documentByte = doc.getDocument();
                String documentName = doc.getDocumentName();
                // The relative path goes into the request model, and the absolute path is where
                // the bytes are written.
                String documentRelativePath = "/whatsapp/" + documentName;
                String documentAbsolutePath = baseDir + documentRelativePath;
                try {
                    // A name such as ../x.pdf resolves above the folder; the IOException lands in
                    // the catch below, so that document is left out of the list.
                    if (!isInsideDirectory(new File(baseDir + "/whatsapp"), new File(documentAbsolutePath))) {
                        throw new IOException("Document name resolves outside the document folder : " + documentName);
                    }
                    // The model is added only after the write succeeds, so the list names only
                    // files that exist on disk.
                    write(documentAbsolutePath, documentByte);
                    reqModel.setRecipientId(doc.getRecipientId());
                    reqModel.setMsgRecpMsgRecipientDocumentId(doc.getId());
                    reqModel.setDocumentPath(documentRelativePath);
                    reqModel.setMsgRecipientType(msgRecipientType);
                    reqModel.setDocumentName(documentName);
                    reqModel.setContactEmail(contactEmail);
                    requestModelList.add(reqModel);
                    WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] [MESSAGING] Processing for RecipientId : {}", doc.getRecipientId());
                } catch (Exception e) {
                    // Catches both the path check and the FileOperationException thrown by write;
                    // the failure is only logged.
                    WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] Unable to write file to path Exception : {}", e);
                }

            }
            // Token and POST failures are logged here and not thrown, so the caller gets no signal
            // of failure.
            try {
                String whatsAppAPIUrl = academiaUrl + whatsAppErpAPIurl;
                jsonString = gson.toJson(requestModelList);
                WHATSAPPMESSAGELOGGER.debug("[WHATSAPP_MSG_EVENT] getting Auth token ..");
                // This can be null if the token fetch failed; the header then carries the text
                // null, and a 401 reply triggers the single refresh in postJsonWithBearer.
                String authToken = getOrCreateAuthToken();
                postJsonWithBearer(whatsAppAPIUrl, jsonString, authToken);
            } catch (Exception e) {
                WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] Exception occured : {}", e);
            }
        } else {
            WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] [MESSAGING] Please check academiaUrl/whatsAppErpAPIurl configured in the property file");
        }
    }

    /**
     * Use Case - Encrypts the password and requests the Access token for API authorization.
     *
     * @return String - Auth Token
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private synchronized String getAuthToken() throws IOException, NoSuchAlgorithmException, KeyManagementException {
        String authPart2 = "PASSWORD_PLACEHOLDER";
        // The request is built as authPart1, then the encrypted password in URL form, then
        // authPart3, all as query parameters.
        String authPart1 = "client_id=CLIENT_ID_PLACEHOLDER&client_secret=CLIENT_SECRET_PLACEHOLDER&code=PUBLIC_PORTAL&grant_type=password&password=";
        String authPart3 = "&portal_code=PUBLIC_PORTAL&username=PUBLIC_PORTAL_USER";
        byte[] encryptedPassword = null;
        try {
            encryptedPassword = RSAAlgorithmUtil.encrypt(authPart2);
        } catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException
                | NoSuchPaddingException | NoSuchAlgorithmException e) {
        }

        StringBuilder postJsonData = new StringBuilder();
        postJsonData.append(authPart1).append(RSAAlgorithmUtil.byteArrayToURLString(encryptedPassword))
                .append(authPart3);
        // The credentials travel in the query string of a POST, and no request body is written.
        URL url = new URL(academiaUrl + "/oauth/token?" + postJsonData);

        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // Redirects are not followed, so a 3xx reply is not 200 and leaves the body empty.
        con.setInstanceFollowRedirects(false);
        con.setDoOutput(true);
        StringBuilder sb = new StringBuilder();

        BufferedReader br;
        // Any status other than 200 leaves sb empty; Jackson then throws on the empty content, and
        // the callers log that and return the cached value.
        if (con.getResponseCode() == 200) {
            br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
        }
        ObjectMapper mapper = new ObjectMapper();
        // Of the parsed response, only access_token is returned.
        AccessToken tokenResponse = mapper.readValue(sb.toString(), AccessToken.class);
        return tokenResponse.getAccess_token();
    }

    /**
     * Use Case -
     * Builds JSON HttpHeaders with Bearer authorization for a REST call.
     */
    public synchronized HttpHeaders getHttpHeaders(String accessToken) {
        // Builds a new headers object on each call: JSON accept and content type and bearer auth,
        // plus an Academia-Agent header that postJsonWithBearer does not send.
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("Authorization", "Bearer " + accessToken);
        headers.add("Academia-Agent", "asConsumer");
        return headers;
    }

    /**
     * Posts JSON data to an API with Bearer token authentication
     *
     * @param urlString   The API endpoint URL
     * @param jsonInput   The JSON payload to send
     * @param bearerToken The Bearer token for authentication
     */
    public void postJsonWithBearer(String urlString, String jsonInput, String bearerToken) {
        // This allows at most two attempts, and the second happens only after a 401. For example:
        // attempt 0 gets 401, the token is refreshed, and attempt 1 reads whatever code comes back
        // and exits.
        int maxRetry = 1; // retry once if 401 happens
        int attempt = 0;

        while (attempt <= maxRetry) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                // Set headers
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Authorization", "Bearer " + bearerToken);

                // Write JSON body
                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = jsonInput.getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                // This call sends the request and blocks until the status line arrives.
                int responseCode = connection.getResponseCode();

                // If unauthorized and we can retry, refresh token
                if (responseCode == 401 && attempt < maxRetry) {
                    WHATSAPPMESSAGELOGGER.warn("[WHATSAPP_MSG_EVENT] Token expired. Refreshing token and retrying.");
                    // The new token replaces the shared cache, so later batches use it too.
                    bearerToken = refreshAuthToken();
                    attempt++;
                    // The finally block still runs, so the first connection is disconnected before
                    // the retry opens a new one.
                    continue; // retry with new token
                }

                // Read response
                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(responseCode >= 200 && responseCode < 300 ?
                                connection.getInputStream() : connection.getErrorStream(), StandardCharsets.UTF_8))) {
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    WHATSAPPMESSAGELOGGER.debug("[WHATSAPP_MSG_EVENT] API response : {}", response.toString());
                }

                // Non-2xx replies also end here; they appear only in the debug log and raise no
                // exception.
                break; // success, exit loop

            } catch (Exception e) {
                WHATSAPPMESSAGELOGGER.error(WHATSAPP_MSG_EVENT_EXCEPTION, e);
                // Any failure ends the loop without a retry, including I/O errors and a failed
                // refresh.
                break; // exit on other errors
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Checks whether the given file resolves to a location below the given directory.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. For example, /data/whatsapp/../x.pdf
        // becomes /data/x.pdf, which fails the prefix test.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as /data/whatsapp2 from matching, and it
        // also rejects the directory itself.
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Write byte array to file to absolute path
     */
    public synchronized void write(String path, byte[] data) {
        try {
            File file = new File(path);
            // Commons IO creates missing parent directories and overwrites an existing file.
            FileUtils.writeByteArrayToFile(file, data);
        } catch (Exception e) {
            // The path is appended to the message, and the cause is kept.
            throw new FileOperationException("[WHATSAPP_MSG_EVENT] Error occured at {0} Exception {1}:" + path, e);
        }
    }

    /**
     * Get or create cached auth token
     */
    public String getOrCreateAuthToken() {
        // Double-checked locking: because the field is volatile, the unlocked read sees a token
        // set by another thread, and the second check stops two threads from both fetching.
        if (cachedAccessToken == null) {
            synchronized (tokenLock) {
                if (cachedAccessToken == null) {
                    try {
                        cachedAccessToken = getAuthToken();
                    } catch (Exception e) {
                        // On failure the cache stays null, so the next call tries again.
                        WHATSAPPMESSAGELOGGER.error(WHATSAPP_MSG_EVENT_EXCEPTION, e);
                    }
                }
            }
        }
        return cachedAccessToken;
    }

    /**
     * Refresh cached auth token
     */
    public String refreshAuthToken() {
        // Fetches a token whether or not one is cached; if the fetch fails, the previous token
        // stays and is returned.
        synchronized (tokenLock) {
            try {
                cachedAccessToken = getAuthToken();
            } catch (Exception e) {
                WHATSAPPMESSAGELOGGER.error(WHATSAPP_MSG_EVENT_EXCEPTION, e);
            }
            return cachedAccessToken;
        }
    }

}
