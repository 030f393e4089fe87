/*
 * Stand-in for the document generation library's HTML template document generator, written from
 * its callers (DocumentGeneratorQueueListener, SysMsgEventDocGenQueueListener).
 *
 * For a document owner configuration it reads the document's data with the document type's SQL
 * (named parameters taken from the generation context, first row used), merges context and data
 * into the configuration's Velocity HTML template, renders the HTML to PDF with the flying-saucer
 * renderer (as LetterQueueHelper does), writes the PDF under
 * ${document.constant.base.dir}/dynamicDocuments/ and returns the file name and bytes.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentType;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.file.handler.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.PrettyXmlSerializer;
import org.htmlcleaner.TagNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.xhtmlrenderer.pdf.ITextRenderer;

import com.lowagie.text.DocumentException;

@Service("htmlTemplateDocGenService")
public class DocumentGeneratorService {

	private static final String DOCUMENT_FOLDER = "dynamicDocuments";

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	private NamedParameterJdbcTemplate jdbcTemplate;

	private final VelocityEngine velocityEngine = createVelocityEngine();

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}

	/**
	 * Generates the document of the given owner configuration. Context keys are the SQL's named
	 * parameters and, with the data row's columns (which win on a clash), the template's
	 * references.
	 */
	public DynamicDocumentData generateDocumentByDocumentOwnerConfig(Long documentOwnerConfigId, Map<String, Object> contextMap) {
		DocumentOwnerConfiguration ownerConfig = documentTypeEntityMappingService.findWithTypeById(documentOwnerConfigId);
		if (ownerConfig == null) {
			throw new IllegalArgumentException("No document owner configuration " + documentOwnerConfigId);
		}
		DocumentType documentType = ownerConfig.getDocumentTypeId();
		String template = Boolean.TRUE.equals(ownerConfig.getUseDefaultTemplate()) ? documentType.getDefaultTemplate()
				: ownerConfig.getTemplate();
		if (template == null) {
			throw new IllegalStateException("Document owner configuration " + documentOwnerConfigId + " has no template");
		}

		VelocityContext velocityContext = new VelocityContext();
		putAll(velocityContext, contextMap);
		if (documentType.getDataQuery() != null) {
			List<Map<String, Object>> rows = jdbcTemplate.queryForList(documentType.getDataQuery(), contextMap);
			if (!rows.isEmpty()) {
				putAll(velocityContext, rows.get(0));
			}
		}
		StringWriter html = new StringWriter();
		velocityEngine.evaluate(velocityContext, html, "document-" + documentOwnerConfigId, template);

		byte[] pdf = renderPdf(html.toString());
		String fileName = documentType.getTypeCode() + "_" + documentOwnerConfigId + "_" + System.currentTimeMillis() + ".pdf";
		fileHandler.write(new File(new File(baseDir, DOCUMENT_FOLDER), fileName).getPath(), pdf);

		DynamicDocumentData documentData = new DynamicDocumentData();
		documentData.setFileName(fileName);
		documentData.setData(pdf);
		return documentData;
	}

	/**
	 * A null value is put as an empty string, so the document shows nothing rather than the raw
	 * reference.
	 */
	private static void putAll(VelocityContext velocityContext, Map<String, Object> values) {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			velocityContext.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
	}

	/**
	 * Cleans the HTML into XHTML, which the renderer needs, and renders it to PDF bytes.
	 */
	private static byte[] renderPdf(String html) {
		try {
			HtmlCleaner cleaner = new HtmlCleaner();
			CleanerProperties props = cleaner.getProperties();
			props.setTranslateSpecialEntities(true);
			TagNode node = cleaner.clean(html);
			ByteArrayOutputStream xhtml = new ByteArrayOutputStream();
			new PrettyXmlSerializer(props).writeToStream(node, xhtml, "UTF-8");

			ITextRenderer renderer = new ITextRenderer();
			renderer.setDocumentFromString(new String(xhtml.toByteArray(), StandardCharsets.UTF_8));
			renderer.layout();
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			renderer.createPDF(pdf);
			return pdf.toByteArray();
		} catch (IOException | DocumentException e) {
			throw new IllegalStateException("Could not render the document to PDF", e);
		}
	}

	private static VelocityEngine createVelocityEngine() {
		VelocityEngine engine = new VelocityEngine();
		engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, NullLogChute.class.getName());
		engine.init();
		return engine;
	}
}
