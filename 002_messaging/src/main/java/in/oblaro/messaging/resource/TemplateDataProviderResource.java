/*
 * Serves two read-only REST endpoints for template data providers. One lists the providers of a
 * message subcategory as web objects, adding the search config and result view codes for providers
 * of type "CB"; the other parses the JSON stored on a SQL data provider into a
 * WSMsgRecipientTemplateData with a Jackson ObjectMapper.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.SqlDataProvider;
import in.oblaro.messaging.entity.TemplateDataProvider;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.SqlDataProviderService;
import in.oblaro.messaging.service.TemplateDataProviderService;
import in.oblaro.messaging.wsentity.WSMsgRecipientTemplateData;
import in.oblaro.messaging.wsentity.WSTemplateDataProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/templateDataProviderResource/")
public class TemplateDataProviderResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	SqlDataProviderService sqlDataProviderService;

	@Autowired
	CbDataProviderService cbDataProviderService;

	@Autowired
	private TemplateDataProviderService templateDataProviderService;


	@GET
	@Path("findByMsgSubCategory")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSTemplateDataProvider> findByMsgSubCategory(@QueryParam("id")Long msgSubCategoryId){

		List<TemplateDataProvider>  templateDataProviders = templateDataProviderService.findByMsgSubCategory(msgSubCategoryId);
		// The result list is sized to the input, and each entity is mapped with Dozer before any
		// extra fields are set.
		List<WSTemplateDataProvider> wsTemplateDataProviders = new ArrayList<WSTemplateDataProvider>(templateDataProviders.size());
		for(TemplateDataProvider templateDataProvider : templateDataProviders){
			

			WSTemplateDataProvider wsTemplateDataProvider = mapper.map(templateDataProvider, WSTemplateDataProvider.class);
			
			// Only "CB" providers get extra codes, looked up by the provider's id; the type must
			// be non-null since equals is called on it, and a matching CbDataProvider must exist
			// because its getters are called unchecked. Other types keep only the mapped fields.
			if(templateDataProvider.getDataProvider().getDataProviderType().equals("CB")){
				CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(templateDataProvider.getDataProvider().getId());
				wsTemplateDataProvider.setConfigCode(cbDataProvider.getSearchConfigCode());
				wsTemplateDataProvider.setViewCode(cbDataProvider.getSearchResultViewCode());
			}
			wsTemplateDataProviders.add(wsTemplateDataProvider);
		}
		return wsTemplateDataProviders;

	}

	@GET
	@Path("findSQLMetaDataByDataProviderId")
	@Produces(MediaType.APPLICATION_JSON)
	public WSMsgRecipientTemplateData findDataProviderByRecipient(@QueryParam("id")Long templateDataProviderId) throws JsonParseException, JsonMappingException, IOException{
		// The provider's stored JSON string is read straight into the response type, and a parse
		// or mapping failure propagates as the declared JsonParseException, JsonMappingException
		// or IOException; a fresh ObjectMapper is built on each call.
		SqlDataProvider sqlDataProvider = sqlDataProviderService.findbyDtproviderId(templateDataProviderId);
		WSMsgRecipientTemplateData wsMsgRecipientTemplateData = (new ObjectMapper()).readValue(sqlDataProvider.getJsonString(), WSMsgRecipientTemplateData.class);
		return wsMsgRecipientTemplateData;
	}
}
