/*
 * Exercises the event pipeline in three ways. The first test renders a template directly through
 * MsgContentBuilderHelper. The other two need the program that ProgramServer starts: each sets up
 * its rows through PipelineRows and removes one link. It then fires an event through
 * ErpEventTrigger on the program's AMQP template and reads back which error row the queue
 * consumers wrote and which log rows they never made.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.erp.ErpEventTrigger;
import in.oblaro.messaging.helper.MsgContentBuilderHelper;

/**
 * The rules the event pipeline rests on: how a template renders the recipient's and the event's
 * data, and which error a broken configuration link leaves in msg_errors.
 */
public class PipelineRulesTest {

	@Test
	public void aTemplateRendersRecipientAndEventDataAndANullValueAsEmpty() {
		ResultDocument recipient = new ResultDocument();
		recipient.put("FIRST_NAME", "Asha");
		recipient.put("LAST_NAME", null);
		ResultDocument event = new ResultDocument();
		event.put("APPLICATION_CODE", "APP-1");
		// The comparison string is written with &quot; entities, yet the expected output contains
		// "first", so the renderer reads them as quotes before evaluating the #if.
		String template = "Dear $recipientData.FIRST_NAME $recipientData.LAST_NAME, #if($templateData.APPLICATION_CODE == &quot;APP-1&quot;)first#end application $templateData.APPLICATION_CODE";

		String content = MsgContentBuilderHelper.buildMsgContent(template.getBytes(StandardCharsets.UTF_8), recipient, event);

		// The null LAST_NAME renders as nothing, which keeps the space before it and gives "Asha
		// ," rather than a literal null.
		assertEquals("Dear Asha , first application APP-1", content);
	}

	@Test
	public void anEventWithoutDefaultConfigIsAConfigurationErrorAndMakesNoMessageLog() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 7100, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		// The rows that refer to default configuration 7100 go before the configuration itself, so
		// event 7100 is left with no default configuration at all.
		jdbc.update("delete from sys_msg_evt_default_scope where sysMsgEvtDefaultConfId = 7100");
		jdbc.update("delete from sys_msg_evt_default_conf where id = 7100");

		// The event travels through the broker, so its outcome only shows once a consumer has
		// written it; waitFor is given the query for that row.
		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7100, 7101, 7100L);

		Map<String, Object> error = EventPipelineTest.waitFor(jdbc,
				"select errorCode, errorSourceName from msg_errors where userTriggeredMsgLogId = " + eventLogId);
		assertEquals("CONFIGURATION_ERROR", error.get("errorCode"));
		assertEquals("UserTriggeredMsgEvtLogQueue", error.get("errorSourceName"));
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from msg_log where userTriggeredMsgEvtLogId = ?",
				Integer.class, eventLogId));
		assertEquals("START", jdbc.queryForObject("select statusCode from user_triggered_msg_evt_log where id = ?",
				String.class, eventLogId));
	}

	@Test
	public void anEventRecordWithoutRecipientsIsNoRecipientFoundAndMakesNoRecipientLog() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 7110, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		// With application 7111 gone, the event record yields no recipients, so the failure
		// appears one level down, on the recipient type log instead of the event log.
		jdbc.update("delete from application where id = 7111");

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7110, 7111, 7110L);

		Map<String, Object> error = EventPipelineTest.waitFor(jdbc, "select e.errorCode, e.errorSourceName, t.id typeLogId"
				+ " from msg_errors e join msg_rcpnt_type_log t on t.id = e.msgRcpntTypeLogId"
				+ " join msg_log l on l.id = t.msgLogId where l.userTriggeredMsgEvtLogId = " + eventLogId);
		assertEquals("NO_RECIPIENT_FOUND", error.get("errorCode"));
		assertEquals("MsgReceipntTypeLogQueue", error.get("errorSourceName"));
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from msg_recipient_log where msgRecipientTypeLogId = ?",
				Integer.class, error.get("typeLogId")));
	}
}
