/*
 * At startup, loads picklist entries and result column translations from services, builds a set of
 * formatter objects, and hands them to the search engine service as one map keyed by name.
 * Picklist entries are grouped by enum type and then by code, so the enum formatter can look an
 * entry up in two steps.
 */
package in.oblaro.messaging.config;

import in.oblaro.cb.service.ResultColumnTranslationsService;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.messaging.entity.PicklistEnum;
import in.oblaro.messaging.formatter.DateFormatter;
import in.oblaro.messaging.formatter.DateTimeFormatter;
import in.oblaro.messaging.formatter.EnumPickListFormatter;
import in.oblaro.messaging.formatter.NameFormatter;
import in.oblaro.messaging.formatter.TimeFormatter;
import in.oblaro.messaging.service.PicklistEnumService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApplicationBootLoader {

	@Autowired
	SearchEngineService searchEngineService;
	@Autowired
	ResultColumnTranslationsService resultColumnTranslationsService;

	@Autowired
	PicklistEnumService picklistEnumService;

	/**
	 * Runs once, after Spring has injected the three service fields, so each service can be used
	 * here.
	 */
	@PostConstruct
	public void init() {
		EnumPickListFormatter enumPickListFormatter = new EnumPickListFormatter();
		List<PicklistEnum> picklistEnums = this.picklistEnumService.findAll();
		Map<String, Map<String, Object>> picklistEnumTypeMap = this.buildPicklistEnumTypeMap(picklistEnums);
		enumPickListFormatter.setPicklistEnumTypeMap(picklistEnumTypeMap);

		DateFormatter dateFormatter = new DateFormatter();
		DateTimeFormatter dateTimeFormatter = new DateTimeFormatter();
		NameFormatter nameFormatter = new NameFormatter();
		TimeFormatter timeFormatter = new TimeFormatter();

		Map<String, String> resultColumnTranslations = this.resultColumnTranslationsService
				.findAllResultColumnTranslations();

		// The string keys are the names under which the search engine service receives each
		// formatter and the translation map.
		Map<String, Object> translationData = new HashMap<>();
		translationData.put("DATE_FORMATTER", dateFormatter);
		translationData.put("ENUM_FORMATTER", enumPickListFormatter);
		translationData.put("NAME_FORMATTER", nameFormatter);
		translationData.put("RESULT_COLUMNS", resultColumnTranslations);
		translationData.put("TIME_FORMATTER", timeFormatter);
		translationData.put("DATETIME_FORMATTER", dateTimeFormatter);

		this.searchEngineService.setTranslationData(translationData);
	}

	/**
	 * Example: entries (GENDER, M), (GENDER, F), (STATUS, A) give {GENDER: {M, F}, STATUS: {A}},
	 * each code mapped to its PicklistEnum. A repeated code within one type keeps the last entry,
	 * and an empty list gives an empty map.
	 */
	private Map<String, Map<String, Object>> buildPicklistEnumTypeMap(List<PicklistEnum> picklistEnums) {
		Map<String, Map<String, Object>> picklistEnumTypeMap = new HashMap<>();

		for (PicklistEnum picklistEnum : picklistEnums) {
			if (picklistEnumTypeMap.containsKey(picklistEnum.getEnumType())) {
				Map<String, Object> picklistEnumCodeMap = picklistEnumTypeMap.get(picklistEnum.getEnumType());
				picklistEnumCodeMap.put(picklistEnum.getCode(), picklistEnum);
				picklistEnumTypeMap.put(picklistEnum.getEnumType(), picklistEnumCodeMap);
			} else {
				Map<String, Object> picklistEnumCodeMap = new HashMap<>();
				picklistEnumCodeMap.put(picklistEnum.getCode(), picklistEnum);
				picklistEnumTypeMap.put(picklistEnum.getEnumType(), picklistEnumCodeMap);
			}
		}

		return picklistEnumTypeMap;
	}

}
