/*
 * Turns a message's HTML body into a PDF letter on disk. The HTML is first cleaned into
 * well-formed XML in memory, then laid out by the XHTML renderer, and then written to a
 * per-message directory under the given base directory. generateLetter runs these steps in order,
 * and checked failures are printed rather than thrown to the caller.
 */
package in.oblaro.messaging.helper;

import com.lowagie.text.DocumentException;

import in.oblaro.messaging.dto.MessageDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.PrettyXmlSerializer;
import org.htmlcleaner.TagNode;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class LetterQueueHelper {

	
	public static void generateLetter(MessageDTO messageDTO,String letterBaseDir){
		String messageContent = messageDTO.getMessageContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			clean(messageContent,out);
			String dir = "MsgLog_"+messageDTO.getMsgLogId();
			// The subject must be non-null; it is cut to its first 10 characters, so
			// "example1111111111" gives "example111".
			String msgSubject =messageDTO.getSubject().length()>10? messageDTO.getSubject().substring(0, 10):messageDTO.getSubject();
			String fileNAme = "Letter_"+msgSubject+"_"+messageDTO.getRecipientUserId();
			renderPdf(out,dir,fileNAme,letterBaseDir);
		} catch (IOException | DocumentException e) {
			e.printStackTrace();
		}
    }

	private static void renderPdf(ByteArrayOutputStream out,String directoryName,String fileName,String letterBaseDir) throws FileNotFoundException, DocumentException, IOException {
		ITextRenderer renderer = new ITextRenderer();
		renderer.setDocumentFromString(new String(out.toByteArray()));
		// layout must run before createPDF can write pages.
		renderer.layout();
		String path = createLetterDocumentsDirectory(directoryName,letterBaseDir);
		// The file stream is closed by try-with-resources, and exceptions during PDF writing are
		// printed here and not passed back.
		try (OutputStream outputStream = new FileOutputStream(path+"/"+fileName+".pdf");) {
			renderer.createPDF(outputStream);
			renderer.finishPDF();
			out.flush();
			out.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String createLetterDocumentsDirectory(String directoryName,String baseDir) throws IOException {
		// Builds baseDir/letterMessages/MsgLog_<id>; mkdirs also creates any missing parent
		// directories.
		File directory = new File(baseDir+"/letterMessages/"+directoryName);
		if (directory.exists()) {
			return directory.getCanonicalPath();
		} else {
			directory.mkdirs();
			return directory.getCanonicalPath();
		}
	}
	
	
	
	/**
	 * The XHTML renderer parses its input as XML, so HtmlCleaner first closes tags and turns named
	 * entities such as &nbsp; into characters.
	 */
	private static void clean(String messageContent,ByteArrayOutputStream out) throws IOException {
		
		
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		props.setTranslateSpecialEntities( true );
		
		TagNode node = cleaner.clean(messageContent);
		// The serializer writes UTF-8 bytes into the shared buffer, which renderPdf later reads.
		new PrettyXmlSerializer(props).writeToStream(node, out, "UTF-8");
	}
	
	/**
	 * Sample run: writes letterMessages/MsgLog_111/Letter_example111_123.pdf under the base
	 * directory given in the call.
	 */
	public static void main(String[] args) {
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setMessageContent("<html><head>\t<title></title></head><body><p>Hi,&nbsp;Jane&nbsp;Doe</p><p>&nbsp;</p><p>Your new creds in academia :</p><p>UserId : jdoe</p><p>password :&nbsp;PASSWORD_PLACEHOLDER</p><p>&nbsp;</p><p>Thanks</p><p>AV2</p></body></html> ");
		messageDTO.setMsgLogId(111L);
		messageDTO.setRecipientUserId(123l);
		messageDTO.setSubject("example1111111111");
		generateLetter(messageDTO,"C:\\academia\\letterdir");
		
		
	}
	
}
