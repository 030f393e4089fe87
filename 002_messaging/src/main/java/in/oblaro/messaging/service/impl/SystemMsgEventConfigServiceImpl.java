/*
 * Spring service for system message event configurations, passing lookups, updates and report
 * procedures to SystemMsgEventConfigDAO and SystemMsgEventDAO inside Spring transactions. Both
 * create paths first call persistCBRealtedConfigs before creating the config. That method maps
 * each web-service recipient config to an entity with Dozer and saves any attached advanced
 * searches through SearchEngineService. It then writes the returned search ids and data provider
 * references onto the entity. createSystemMsgEventConfig also rejects a duplicate event, level and
 * value combination and updates the parent event before the config is created.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchResultViewService;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SystemMsgEventConfigDAO;
import in.oblaro.messaging.dao.SystemMsgEventDAO;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.enumeration.ErrorCodeEnum;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEventConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation Class for SystemMsgEventConfigService.
 */
@Service("systemMsgEventConfigService")
public class SystemMsgEventConfigServiceImpl extends MsgGenericServiceImpl<SystemMsgEventConfig> implements SystemMsgEventConfigService {

	/**
	 * Injector for DAOs.
	 */
	@Autowired
	@Qualifier("systemMsgEventConfigDAO")
	private SystemMsgEventConfigDAO systemMsgEventConfigDAO;

	/**
	 * Stores the advanced searches built in saveSearch and returns their reference ids.
	 */
	@Autowired
	SearchEngineService searchEngineService;
		
	/**
	 * Resolves a search result view code to the view id that saveSearch needs.
	 */
	@Autowired
	SearchResultViewService searchResultViewService;
	
	/**
	 * Dozer mapper that turns each web-service recipient config into a MsgEventRecipientConfig
	 * entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Updates the parent SystemMsgEvent whenever a config is created or updated through
	 * createSystemMsgEventConfig or updateSystemMsgEventConfig.
	 */
	@Autowired
    SystemMsgEventDAO systemMsgEventDao;

	
	

	/**
	 * Default constructor.
	 */
	SystemMsgEventConfigServiceImpl() {
		super();
	}

	@Override
	public MsgGenericDAO<SystemMsgEventConfig, Long> getBaseDAO() {
		// Supplies the config DAO to the generic superclass.
		return systemMsgEventConfigDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMsgEventConfig> findByMsgEventCode(Long systemMsgEventId, Long configLevelId,
			Long configLevelValue) {
		// Filters by event id, config level id and level value through the DAO query
		// findByAcademyLocation.
		return systemMsgEventConfigDAO.findByAcademyLocation(systemMsgEventId, configLevelId, configLevelValue);

	}

	/**
	 * findBySystemMessageEventCode is not supported and always returns null.
	 * 
	 * @param eventCode
	 * @return null
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemMsgEventConfig findBySystemMessageEventCode(String eventCode) {
		return null;
	}

	/**
	 * findMsgEventConfigById method used for finding SystemMsgEventConfig by id.
	 * 
	 * @param systemMsgEventConfigId
	 * @return SystemMsgEventConfig
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemMsgEventConfig findMsgEventConfigById(Long systemMsgEventConfigId) {
		return systemMsgEventConfigDAO.findMsgEventConfigById(systemMsgEventConfigId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long createWithChild(SystemMsgEventConfig systemMsgEventConfig,
			WSSystemMsgEventConfig wsSystemMsgEventConfig) {
		// Child references are resolved onto the entity before create so they are stored with it;
		// unlike createSystemMsgEventConfig, this path does no uniqueness check and no parent
		// event update.
		persistCBRealtedConfigs(systemMsgEventConfig, wsSystemMsgEventConfig);
		return systemMsgEventConfigDAO.create(systemMsgEventConfig);
	}

	/**
	 * Returns null when the instance or its search DTO is null. Otherwise it looks up the view id
	 * by code and wraps only that id in a new SearchResultView. It saves the search under module
	 * "MESSAGING" with name viewCode plus suffix, so view code "STU" with "_DL" gives "STU_DL".
	 */
	private Long saveSearch(WSDataProviderInstance distrListInstance, String name) {
		if (distrListInstance != null && distrListInstance.getAdvancedSearchDTO() != null) {
			AdvancedSearchDTO advancedSearchDTO = distrListInstance.getAdvancedSearchDTO();
			String viewCode = distrListInstance.getSearchResultViewCode();
			Long viewId = searchResultViewService.findByViewCode(viewCode).getId();

			SearchResultView searchResultView = new SearchResultView();
			searchResultView.setId(viewId);
			// Every search is saved under user id 1.
			Long userid = 1L;
			return searchEngineService.saveSearch(advancedSearchDTO, viewCode + name, "MESSAGING",
					searchResultView, userid);
		}
		return null ;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createSystemMsgEventConfig(SystemMsgEventConfig systemMsgEventConfig, WSSystemMsgEventConfig wsSystemMsgEventConfig) {

		// Any existing config with the same event id, level id and level value makes the create
		// fail, so each event has at most one config per level value when created this way.
		SystemMsgEventConfig msgEventConfig = systemMsgEventConfigDAO.findByEventIdAndConfigLevelValue(
				systemMsgEventConfig.getSystemMsgEvent().getId(), systemMsgEventConfig.getMsgConfigLevel().getId(),
				systemMsgEventConfig.getMsgConfigLevelValue());

		if (msgEventConfig != null) {
			// The error key ends with the existing config's level code, which lets callers tell
			// which level clashed.
			throw new MessageCentralException(
					"msgEventConfig_notUnique_CONFIG_LEVEL_" + msgEventConfig.getMsgConfigLevel().getCode(),
					ErrorCodeEnum.BASE_DB_ERROR);
		}

		persistCBRealtedConfigs(systemMsgEventConfig, wsSystemMsgEventConfig);
		// The parent event update and the config insert run in one transaction, the event first.
		systemMsgEventDao.update(systemMsgEventConfig.getSystemMsgEvent());
		Long systemMsgEventConfigId = systemMsgEventConfigDAO.create(systemMsgEventConfig);
		return systemMsgEventConfigId;
	}

	/**
	 * Maps the recipient configs, saves their searches and sets data providers
	 * and saved rule references on the given config.
	 * 
	 * @param systemMsgEventConfig
	 * @param wsSystemMsgEventConfig
	 */
	private void persistCBRealtedConfigs(SystemMsgEventConfig systemMsgEventConfig,
			WSSystemMsgEventConfig wsSystemMsgEventConfig) {
		// Each holds the id from the latest saveSearch call and is reassigned on every loop pass.
		Long savedDRuleRefId = null;
		Long savedDListRefId = null;
		Long savedIRuleRefId = null;

		Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<MsgEventRecipientConfig>();
		
		// The recipient list must be non-null, since the loop iterates it directly.
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = wsSystemMsgEventConfig
				.getWsMsgEventRecipientConfigs();
		
		for (WSMsgEventRecipientConfig wsMsgEventRecipientConfig : wsMsgEventRecipientConfigs) {
			MsgEventRecipientConfig msgEventRecipientConfig = mapper.map(wsMsgEventRecipientConfig,
					MsgEventRecipientConfig.class);
			// Sets the back-reference so each recipient points at its owning config.
			msgEventRecipientConfig.setMsgEventConfig(systemMsgEventConfig);
		
			// define data provider ID
			WSDataProviderInstance distrListInstance = wsMsgEventRecipientConfig.getDistrListInstance();
			if (distrListInstance != null) {
				DataProvider dataProvider = new DataProvider();
				dataProvider.setId(distrListInstance.getDataProviderId());
				// Relies on the mapper having produced a non-null list instance on the entity
				// whenever the web-service one is non-null, then overwrites its provider with one
				// carrying only the id.
				msgEventRecipientConfig.getDistrListInstance().setDataProvider(dataProvider);
				
				// A distribution list search is saved only when it carries an advanced search DTO;
				// otherwise the mapped savedRuleRefId is left as it is.
				if (distrListInstance.getAdvancedSearchDTO() != null) {
					savedDListRefId = saveSearch(distrListInstance, "_DL");
					msgEventRecipientConfig.getDistrListInstance().setSavedRuleRefId(savedDListRefId);
				}
			}

			WSDataProviderInstance distrRuleInstance = wsMsgEventRecipientConfig.getDistrRuleInstance();
			if (distrRuleInstance != null) {
				DataProvider dataProvider = new DataProvider();
				dataProvider.setId(distrRuleInstance.getDataProviderId());
				msgEventRecipientConfig.getDistrRuleInstance().setDataProvider(dataProvider);
				// Called without a DTO check, so a rule instance with no search gets a null
				// savedRuleRefId.
				savedDRuleRefId = saveSearch(distrRuleInstance, "_DR");
				msgEventRecipientConfig.getDistrRuleInstance().setSavedRuleRefId(savedDRuleRefId);
			}
			msgEventRecipientConfigs.add(msgEventRecipientConfig);
		}

		// The init rule is handled only when both the rule config and its provider instance exist;
		// the entity's init rule config must then be non-null too.
		if (wsSystemMsgEventConfig.getMsgInitRuleConfig() != null && wsSystemMsgEventConfig.getMsgInitRuleConfig().getDataProviderInstance() != null) {
			// define data provider ID
			savedIRuleRefId = saveSearch(wsSystemMsgEventConfig.getMsgInitRuleConfig().getDataProviderInstance(),
					"_IR");

			// A new DataProviderInstance replaces the one on the entity's init rule config,
			// holding only the provider id and the saved search id.
			DataProviderInstance dataProviderInstance = new DataProviderInstance();
			DataProvider dataProvider = new DataProvider();
			dataProvider.setId(wsSystemMsgEventConfig.getMsgInitRuleConfig().getDataProviderInstance().getDataProviderId());
			dataProviderInstance.setDataProvider(dataProvider);
			dataProviderInstance.setSavedRuleRefId(savedIRuleRefId);
			systemMsgEventConfig.getMsgInitRuleConfig().setDataProviderInstance(dataProviderInstance);
		}

		// Replaces the config's recipient set with the freshly built one.
		systemMsgEventConfig.setMsgEventRecipientConfigs(msgEventRecipientConfigs);
	}
	/**
	 * find systemMsgEventConfig by msgEventCode.
	 * 
	 * @param msgEventCode
	 * @return list of SystemMsgEventConfig
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemMsgEventConfig> findByMsgEventCode(String msgEventCode) {
		// Returns the configs whose event has this code, as found by the DAO.
		return systemMsgEventConfigDAO.findByMsgEventCode(msgEventCode);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSystemMsgEventConfig(SystemMsgEventConfig systemMsgEventConfig) {

		// Both the parent event and the config are written, the event first.
		systemMsgEventDao.update(systemMsgEventConfig.getSystemMsgEvent());
		systemMsgEventConfigDAO.update(systemMsgEventConfig);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds() {
		// Returns the event ids that the DAO finds for the course-wise weekly attendance summary.
		return systemMsgEventDao.findCourseWiseStudentAttendanceWeeklySummaryEventIds();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventConfigIds(List<Long> eventIds) {
		
		// Maps the given event ids to their config ids through the DAO.
		return systemMsgEventConfigDAO.findCourseWiseStudentAttendanceWeeklySummaryConfigEventIds(eventIds);
	
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MonthlyReportMaster> triggerClientWiseReportProcedure() {
		
		// Runs the DAO's client-wise report procedure and returns its rows as MonthlyReportMaster
		// entries.
		return systemMsgEventConfigDAO.triggerClientWiseReportProcedure();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi() {
		
		// Same as above for the Inspirasi report, returning MonthlyReportMasterInspirasi rows.
		return systemMsgEventConfigDAO.triggerClientWiseReportProcedureForInspirasi();
	}

	

}
