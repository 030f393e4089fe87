/*
 * String keys for message scope parameters. Each value equals its constant name, so a key written
 * literally elsewhere must match it character for character.
 */
package in.oblaro.messaging.constants;

public class MsgScopeParamConstants {
	public static final String CONTEXT_RECORD_ID = "CONTEXT_RECORD_ID";
	public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
	public static final String EVENT_TRIGGER_DATE = "EVENT_TRIGGER_DATE";
	public static final String PROGRAM_BATCH_IDS = "PROGRAM_BATCH_IDS";
	public static final String DSTRBTN_LIST_ITEM_IDS = "DSTRBTN_LIST_ITEM_IDS";
	public static final String CONFIG_LEVEL_VALUE = "CONFIG_LEVEL_VALUE";
	public static final String PROGRAM_IDS = "PROGRAM_IDS";
	public static final String ACADEMY_LOCATION_IDS = "ACADEMY_LOCATION_IDS";
	public static final String SELECTIVE_DISTRIBUTION_LIST = "SELECTIVE_DISTRIBUTION_LIST";
	public static final String EVENT_TRIGGER_ACAD_LOC_ID = "EVENT_TRIGGER_ACAD_LOC_ID";
	public static final String MSG_FROM_USER_ID = "MSG_FROM_USER_ID";
}
