/*
 * Stores ad hoc message event configs together with their recipient configs, and passes reviews,
 * lookups and updates through to the DAOs. createAdhocMsgEventConfig first turns each web-service
 * recipient config into an entity. Along the way it saves any advanced search for a distribution
 * list or rule with the search engine and keeps the returned reference id. It then adds one extra
 * recipient config for the ad hoc recipients, attaches the whole set to the config and only after
 * that creates the config row. Every public method runs inside a Spring transaction with REQUIRED
 * propagation.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchResultViewService;
import in.oblaro.messaging.dao.AdhocMsgEventConfigDAO;
import in.oblaro.messaging.dao.AdhocMsgReviewDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSAdhocRecipients;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("adhocMsgEventConfigService")
public class AdhocMsgEventConfigServiceImpl extends MsgGenericServiceImpl<AdhocMsgEventConfig>
		implements AdhocMsgEventConfigService {

	@Autowired
	private AdhocMsgEventConfigDAO adhocMsgEventConfigDAO;
	@Autowired
	SearchEngineService searchEngineService;
	@Autowired
	SearchResultViewService searchResultViewService;
	@Autowired
	AdhocMsgReviewDAO adhocMsgReviewDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	MsgTemplateService msgTemplateService;

	/**
	 * the DAO
	 * 
	 * @return the DAO impl instance
	 */
	@Override
	public MsgGenericDAO<AdhocMsgEventConfig, Long> getBaseDAO() {
		// The generic methods inherited from MsgGenericServiceImpl work through the DAO returned
		// here, so they act on ad hoc message event configs.
		return adhocMsgEventConfigDAO;
	}

	/**
	 * creates a adhoc message event config along with its dependencies
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAdhocMsgEventConfig(AdhocMsgEventConfig adhocMsgEventConfig,
			WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		// Recipient configs are built and attached before create, so they are on the entity when
		// it is written; both steps share the one transaction opened for this method.
		persistCBRealtedConfigs(adhocMsgEventConfig, wsAdhocMsgEventConfig);
		Long adhocMsgEventConfigId = adhocMsgEventConfigDAO.create(adhocMsgEventConfig);
		return adhocMsgEventConfigId;
	}

	/**
	 * saves the search in the search engine for later use
	 * 
	 * @param distrListInstance
	 * @param name suffix appended to the view code to build the saved search name
	 * @return -- reference id
	 */
	private Long saveSearch(WSDataProviderInstance distrListInstance, String name) {
		// Returns null when there is no instance or no advanced search, and the caller then stores
		// a null saved rule reference id.
		if (distrListInstance != null && distrListInstance.getAdvancedSearchDTO() != null) {
			AdvancedSearchDTO advancedSearchDTO = distrListInstance.getAdvancedSearchDTO();
			String viewCode = distrListInstance.getSearchResultViewCode();
			Long viewId = searchResultViewService.findByViewCode(viewCode).getId();
			// The search engine gets a new view object with only the looked-up id set, not the
			// loaded view entity.
			SearchResultView searchResultView = new SearchResultView();
			searchResultView.setId(viewId);
			Long userid = 1L; // fixed user id for saved searches
			// The saved search name is the view code plus the suffix; for example, view code "VW"
			// with suffix "_42_DL" gives "VW_42_DL".
			return searchEngineService.saveSearch(advancedSearchDTO, viewCode + name, "MESSAGING", searchResultView, userid);
		}
		return null;
	}

	/**
	 * saves related configs like adhoc recipient details also
	 * 
	 * @param adhocMsgEventConfig
	 * @param wsAdhocMsgEventConfig
	 */
	private void persistCBRealtedConfigs(AdhocMsgEventConfig adhocMsgEventConfig,
			WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		Long savedDRuleRefId = null;
		Long savedDListRefId = null;
		// The set is filled in two stages, first with the mapped recipient configs and then with
		// the optional ad hoc recipient config, and at the end it replaces the config's recipient
		// configs.
		Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<>();
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs();
		if (wsMsgEventRecipientConfigs != null) {
			for (WSMsgEventRecipientConfig wsMsgEventRecipientConfig : wsMsgEventRecipientConfigs) {
				// Dozer copies the matching fields, including the nested distribution list and
				// rule instances; later lines change those nested objects and expect them to exist
				// whenever the web-service config has them.
				MsgEventRecipientConfig msgEventRecipientConfig = mapper.map(wsMsgEventRecipientConfig, MsgEventRecipientConfig.class);
				msgEventRecipientConfig.setMsgEventConfig(adhocMsgEventConfig);
				// Explicit recipient ids take precedence, so when they are present the
				// distribution list and rule are not handled at all.
				if (wsMsgEventRecipientConfig.getSelectiveRecipientIds() != null) {
					List<String> receipients = new ArrayList<>();
					// Null ids are skipped; for example, ids [5, null, 9] become "5,9", and an
					// empty list gives an empty string.
					for (Long id : wsMsgEventRecipientConfig.getSelectiveRecipientIds()) {
						if (id != null) {
							receipients.add(id.toString());
						}
					}
					String receipientIds = StringUtils.collectionToCommaDelimitedString(receipients);
					msgEventRecipientConfig.setSelectiveRecipients(receipientIds);
				} else {
					WSDataProviderInstance distrListInstance = wsMsgEventRecipientConfig.getDistrListInstance();
					if (distrListInstance != null) {
						// The data provider is a new object that carries only the id from the
						// web-service instance.
						DataProvider dataProvider = new DataProvider();
						dataProvider.setId(distrListInstance.getDataProviderId());
						msgEventRecipientConfig.getDistrListInstance().setDataProvider(dataProvider);
						// The list's search is saved only when an advanced search is present,
						// whereas the rule below calls saveSearch in every case and relies on it
						// to return null.
						if (distrListInstance.getAdvancedSearchDTO() != null) {
							// The suffix takes the config's message id, so for message id 42 the
							// list search ends in "_42_DL" and the rule search in "_42_DR"; the
							// message id must therefore be set before this runs.
							savedDListRefId = saveSearch(distrListInstance, "_" + adhocMsgEventConfig.getMessageId() + "_DL");
							msgEventRecipientConfig.getDistrListInstance().setSavedRuleRefId(savedDListRefId);
						}
					}
					WSDataProviderInstance distrRuleInstance = wsMsgEventRecipientConfig.getDistrRuleInstance();
					if (distrRuleInstance != null) {
						DataProvider dataProvider = new DataProvider();
						dataProvider.setId(distrRuleInstance.getDataProviderId());
						msgEventRecipientConfig.getDistrRuleInstance().setDataProvider(dataProvider);
						savedDRuleRefId = saveSearch(distrRuleInstance, "_" + adhocMsgEventConfig.getMessageId() + "_DR");
						msgEventRecipientConfig.getDistrRuleInstance().setSavedRuleRefId(savedDRuleRefId);
					}
				}
				// Every mapped config goes into the set, whichever recipient branch it took.
				msgEventRecipientConfigs.add(msgEventRecipientConfig);
			}
		}
		List<WSAdhocRecipients> adhocRecipients = wsAdhocMsgEventConfig.getWsAdhocRecipients();
		// adhoc recipients are covered by one recipient config of recipient type 16
		if (adhocRecipients != null && adhocRecipients.size() > 0) {
			Long adhocRcpntMsgTemplateCnfgId = findAdhocMsgRcpntTemplateConfigId(wsAdhocMsgEventConfig);
			// This config is built from scratch rather than mapped; only its recipient type,
			// template config and parent event config are set.
			MsgEventRecipientConfig msgEventRecipientConfig = new MsgEventRecipientConfig();
			MsgRecipientType msgRecipientType = new MsgRecipientType();
			msgRecipientType.setId(16L);
			msgEventRecipientConfig.setMsgRecipientType(msgRecipientType);
			MsgTemplateConfig adhocRcpntMsgTemplateCnfg = new MsgTemplateConfig();
			adhocRcpntMsgTemplateCnfg.setId(adhocRcpntMsgTemplateCnfgId);
			msgEventRecipientConfig.setMsgTemplateConfig(adhocRcpntMsgTemplateCnfg);
			msgEventRecipientConfig.setMsgEventConfig(adhocMsgEventConfig);
			msgEventRecipientConfigs.add(msgEventRecipientConfig);
		}
		adhocMsgEventConfig.setMsgEventRecipientConfigs(msgEventRecipientConfigs);
	}

	/**
	 * finds the msg template config id the adhoc recipient config refers to: the
	 * msg template config id if set, else the adhoc recipient template config id.
	 * @param wsAdhocMsgEventConfig
	 */
	private Long findAdhocMsgRcpntTemplateConfigId(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
		// The message template config id wins when present, and the ad hoc recipient template
		// config id is used only when it is null.
		if (wsAdhocMsgEventConfig.getMsgTemplateConfigId() == null) {
			return wsAdhocMsgEventConfig.getAdhocRcpntMsgTemplateCnfgId();
		} else {
			return wsAdhocMsgEventConfig.getMsgTemplateConfigId();
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AdhocMsgEventConfig> findReadyAdhocMessages() {
		// Runs in a read-write transaction even though it only returns the DAO's result.
		return adhocMsgEventConfigDAO.findReadyAdhocMessages();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void reviewAdhocMessageConfig(AdhocMsgEventConfig adhocMsgEventConfig, AdhocMsgReview adhocMsgReview) {
		// The review record is created first and the config updated second, both inside the same
		// transaction.
		adhocMsgReviewDAO.create(adhocMsgReview);
		adhocMsgEventConfigDAO.update(adhocMsgEventConfig);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status) {		
		return adhocMsgEventConfigDAO.findByIds(ids, null);
	}
}
