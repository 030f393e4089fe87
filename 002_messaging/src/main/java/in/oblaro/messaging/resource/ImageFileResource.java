/*
 * Handles image uploads from a CKEditor dialog, lists uploaded images and serves files for
 * download. Uploads go through FileHandler into the configured image directory, and the response
 * is a script snippet that passes the image URL to CKEditor's callback. Browsing lists that
 * directory and builds URLs under a fixed localhost base. Download reads a path resolved against
 * the base.dir system property.
 */
package in.oblaro.messaging.resource;

import com.sun.jersey.core.header.ContentDisposition;
import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;

import in.oblaro.file.handler.FileHandler;
import in.oblaro.messaging.wsentity.ImageFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ImgageFileResource/")
public class ImageFileResource {

    @Autowired
    FileHandler fileHandler;

    /**
     * getImageDirectory appends a separator to this value, so file names can be concatenated onto
     * it directly.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Context
    private HttpServletRequest request;

    @POST
    @Path("uploadImage")
    @Consumes({ MediaType.MULTIPART_FORM_DATA })
    @Produces({ MediaType.TEXT_HTML })
    @PreAuthorize("hasAuthority('COREERP')")
    public String uploadImage(FormDataMultiPart form) throws IOException {
        try {
            // A missing upload field makes get return null, and the resulting NullPointerException
            // is caught below and answered with null.
            BodyPart bodyPart = form.getFields().get("upload").get(0);
            InputStream inputStream = bodyPart.getEntityAs(InputStream.class);
            ContentDisposition fileDetail = bodyPart.getContentDisposition();
            // keep only the last name segment so the upload stays inside the image directory
            String uploadName = fileDetail.getFileName() == null ? null : new File(fileDetail.getFileName()).getName();
            String baseDir = getImageDirectory();
            // write closes the input stream in its finally block, so the stream is already closed
            // afterwards.
            write(baseDir + uploadName, inputStream);
            // The file name is escaped before it goes inside the JavaScript string literal, and
            // the callback's first argument is fixed at 0.
            String fileHtml = "<script type=\"text/javascript\">window.parent.CKEDITOR.tools.callFunction(0, 'http://localhost:8080/portal-app/resources/images/uploads/" + escapeJavaScript(uploadName) + "' , '');</script>";
            inputStream.close();
            return fileHtml;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GET
    @Path("browseImages")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ImageFile> getAllUploadedFiles() throws IOException {
        try {
            String baseDir = getImageDirectory();
            File folder = new File(baseDir);
            List<ImageFile> allImageFiles = new ArrayList<>();
            // listFiles returns null when the directory is missing or unreadable. The loop then
            // throws, and the catch answers with an empty list.
            File[] imageFiles = folder.listFiles();
            for (int i = 0; i < imageFiles.length; i++) {
                ImageFile file = new ImageFile();
                // Image and thumbnail share one URL, built only from the file name.
                file.setImage("http://localhost:8080/portal-app/resources/images/uploads/" + imageFiles[i].getName());
                file.setThumb("http://localhost:8080/portal-app/resources/images/uploads/" + imageFiles[i].getName());
                allImageFiles.add(file);
            }
            return allImageFiles;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Reads the whole stream into memory before writing, wraps any failure in an IOException, and
     * closes the stream in every case.
     */
    private void write(final String path, final InputStream inputStream) throws IOException {
        try {
            final byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        } catch (final Exception e) {
            throw new IOException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @POST
    @Path("download")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response download(@FormParam("path") String path) throws Exception {
        // refuse paths that climb out of the base directory
        if (path != null && path.contains("..")) {
            return Response.status(Response.Status.FORBIDDEN).build();
        }
        // The path is resolved against the base.dir system property, not against the image
        // directory.
        byte[] file = fileHandler.read(System.getProperty("base.dir") + File.separatorChar + path);
        // The name is the part after the last platform separator, so a/b/c.png gives c.png on
        // Unix. With no separator, lastIndexOf returns -1 and the whole path is kept.
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        ResponseBuilder response = Response.ok(file, "application/octet-stream");
        response.header("Content-Disposition", "attachment; filename=" + fileName);
        return response.build();
    }

    /**
     * Keeps ASCII letters and digits, dot, hyphen, underscore and space. Every other character
     * becomes a backslash-u escape with four lowercase hex digits, so an apostrophe becomes the
     * escape for hex 27. A null value becomes the text null through String.valueOf.
     */
    private static String escapeJavaScript(String value) {
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-' || c == '_' || c == ' ') {
                escaped.append(c);
            } else {
                escaped.append(String.format("\\u%04x", (int) c));
            }
        }
        return escaped.toString();
    }

    private String getImageDirectory() {
        return imageDir + File.separator;
    }

}
