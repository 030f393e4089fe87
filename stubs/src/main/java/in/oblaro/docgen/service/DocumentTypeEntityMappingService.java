/*
 * Stand-in for the document generation library's document type / owner mapping service, written
 * from its callers (DocumentMgntQueueListener, SysMsgEventDocMgntQueueListener) and used by
 * DocumentGeneratorService. Reads the ERP tables dydt_owner_cnfg, dydt_document_type and
 * dydt_app_offer_letter.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentType;
import in.oblaro.docgen.enumeration.DocumentConfigLevel;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service("documentTypeEntityMappingService")
public class DocumentTypeEntityMappingService {

	private static final String OWNER_CONFIG_SELECT = "SELECT oc.id, oc.ownerId, oc.useDefaultTemplate, oc.template,"
			+ " dt.id, dt.typeCode, dt.configLevel, dt.defaultTemplate, dt.dataQuery"
			+ " FROM dydt_owner_cnfg oc JOIN dydt_document_type dt ON dt.id = oc.documentTypeId";

	private static final RowMapper<DocumentOwnerConfiguration> OWNER_CONFIG_MAPPER = new RowMapper<DocumentOwnerConfiguration>() {
		@Override
		public DocumentOwnerConfiguration mapRow(ResultSet rs, int rowNum) throws SQLException {
			DocumentOwnerConfiguration ownerConfig = new DocumentOwnerConfiguration();
			ownerConfig.setId(rs.getLong(1));
			long ownerId = rs.getLong(2);
			ownerConfig.setOwnerId(rs.wasNull() ? null : ownerId);
			ownerConfig.setUseDefaultTemplate(rs.getBoolean(3));
			ownerConfig.setTemplate(rs.getString(4));
			DocumentType documentType = new DocumentType();
			documentType.setId(rs.getLong(5));
			documentType.setTypeCode(rs.getString(6));
			String configLevel = rs.getString(7);
			documentType.setConfigLevel(configLevel == null ? null : DocumentConfigLevel.valueOf(configLevel));
			documentType.setDefaultTemplate(rs.getString(8));
			documentType.setDataQuery(rs.getString(9));
			ownerConfig.setDocumentTypeId(documentType);
			return ownerConfig;
		}
	};

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * The owner configuration with its document type; null when there is none.
	 */
	public DocumentOwnerConfiguration findWithTypeById(Long id) {
		List<DocumentOwnerConfiguration> configs = jdbcTemplate.query(OWNER_CONFIG_SELECT + " WHERE oc.id = ?",
				OWNER_CONFIG_MAPPER, id);
		return configs.isEmpty() ? null : configs.get(0);
	}

	/**
	 * The owner configurations of a document type for one owner, with their document type.
	 */
	public List<DocumentOwnerConfiguration> findByDocTypeIdAndOwnerId(Long docTypeId, Long ownerId) {
		return jdbcTemplate.query(OWNER_CONFIG_SELECT + " WHERE oc.documentTypeId = ? AND oc.ownerId = ? ORDER BY oc.id",
				OWNER_CONFIG_MAPPER, docTypeId, ownerId);
	}

	/**
	 * The offer letter document mapped to an application program; null when the program has none.
	 */
	public WSDynamicDocumentType readAppOfferLetterByApplicationProgId(Long applicationProgramId) {
		List<Long> ids = jdbcTemplate.queryForList(
				"SELECT dydtOwnerCnfgId FROM dydt_app_offer_letter WHERE applicationProgramId = ? ORDER BY id", Long.class,
				applicationProgramId);
		if (ids.isEmpty()) {
			return null;
		}
		WSDynamicDocumentType documentType = new WSDynamicDocumentType();
		documentType.setDocumentTypeId(ids.get(0));
		return documentType;
	}
}
