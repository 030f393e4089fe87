/*
 * Tests the program's DAO and service beans against the database. Before each test, rows() clears
 * and re-inserts a fixed set of 86xx rows in foreign-key order. Each test calls DAOs inside tx(),
 * which gives it a committed or rolled-back transaction. Plain JDBC reads outside any transaction
 * then check what was really stored. The DAO calls covered are create, update and merge; get, load
 * and find; delete; HQL queries; the message report; and the template config lookups.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.hibernate.Hibernate;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.Query;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

import in.oblaro.messaging.dao.MsgCategoryDAO;
import in.oblaro.messaging.dao.MsgMessageTypeDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.entity.MsgMessageType;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.service.MsgMessageTypeService;

/**
 * The generic DAO and service rules every job rests on, through concrete DAO beans on the started
 * program and MariaDB; then the mapped queries that the report and the sending jobs rest on.
 */
public class GenericDaoTest {

	/**
	 * Taken from the already started program, so each DAO here is the same bean the program itself
	 * uses.
	 */
	private final JdbcTemplate jdbc = ProgramServer.jdbc();
	private final MsgMessageTypeDAO typeDAO = ProgramServer.bean(MsgMessageTypeDAO.class);
	private final MsgTemplateConfigDAO configDAO = ProgramServer.bean(MsgTemplateConfigDAO.class);

	@Before
	public void rows() {
		// Children are deleted before the rows they point at: recipient logs, then type logs, then
		// msg_log, then event configs, and so on down to categories. Reversing this order would
		// break on foreign keys.
		jdbc.update("delete from msg_recipient_log where id in (8601, 8602)");
		jdbc.update("delete from msg_rcpnt_type_log where id = 8601");
		jdbc.update("delete from msg_log where id = 8601");
		jdbc.update("delete from system_msg_event_config where msgEventCnfgId = 8601");
		jdbc.update("delete from msg_event_config where id = 8601");
		jdbc.update("delete from msg_template where id in (8601, 8602)");
		jdbc.update("delete from msg_template_config where id in (8601, 8602)");
		jdbc.update("delete from msg_recipient_type where id = 8601");
		jdbc.update("delete from dtprovider where id = 8601");
		jdbc.update("delete from system_msg_event where id = 8601");
		jdbc.update("delete from msg_delivery_mode where id in (8601, 8602)");
		// Matched by code prefix rather than id, so a type a test created with a generated id
		// (T86_NEW) is removed too.
		jdbc.update("delete from msg_message_type where code like 'T86_%'");
		// The child category 8602 goes before its parent 8601, which it references through
		// parentCategory.
		jdbc.update("delete from msg_category where id = 8602");
		jdbc.update("delete from msg_category where id = 8601");

		// Three fixture types: the counts of 'T86_%' rows in the tests start from this base of 3.
		jdbc.update("insert into msg_message_type (id, code) values (8601, 'T86_A'), (8602, 'T86_B'), (8603, 'T86_C')");
		jdbc.update("insert into msg_category (id, code, parentCategory) values (8601, 'T86_PARENT', null), (8602, 'T86_CHILD', 8601)");
		jdbc.update("insert into msg_delivery_mode (id, code) values (8601, 'T86_MAIL'), (8602, 'T86_TEXT')");
		jdbc.update("insert into system_msg_event (id, code, description, uiDisplayCode) values (8601, 'T86_EVENT', 'T86', 'T86 Event')");
		jdbc.update("insert into dtprovider (id, dataProviderName, dataProviderType) values (8601, 'T86 provider', 'SQL')");
		jdbc.update("insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values (8601, 'T86_RCPNT', 'id', 8601)");
		// Config 8601 is enabled with language 'en', 8602 is disabled with 'fr'; both share event
		// 8601 and recipient type 8601, which the lookup test relies on.
		jdbc.update("insert into msg_template_config (id, code, templateConfigName, status, whetherEnabled, sysMsgEventId,"
				+ " recipientTypeId, templatelanguageValue) values (8601, 'T86_TPL', 'T86 on', 'APPROVED', 1, 8601, 8601, 'en'),"
				+ " (8602, 'T86_OFF', 'T86 off', 'APPROVED', 0, 8601, 8601, 'fr')");
		// Two templates on config 8601, one per delivery mode, so the lookup test sees both mode
		// codes.
		jdbc.update("insert into msg_template (id, msgContent, msgDeliveryModeId, msgTemplateConfigId) values"
				+ " (8601, 'mail body', 8601, 8601), (8602, 'text body', 8602, 8601)");
		jdbc.update("insert into msg_event_config (id, msgTemplateCnfgId) values (8601, 8601)");
		jdbc.update("insert into system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) values (8601, 8601, 1)");
		jdbc.update("insert into msg_log (id, statusCode, recordCreatedTimeStamp, msgEventCnfgId) values (8601, 'FINISH', now(), 8601)");
		jdbc.update("insert into msg_rcpnt_type_log (id, statusCode, msgLogId, recipientTypeId) values (8601, 'FINISH', 8601, 8601)");
		// Two recipient logs under one type log, one per mode: the report returns 2 rows
		// unfiltered and 1 when filtered to mode 8601.
		jdbc.update("insert into msg_recipient_log (id, deliveryContact, recipientFullName, msgContent, lastUpdate, messageId,"
				+ " statusCode, msgDeliveryModeId, msgRecipientTypeLogId) values"
				+ " (8601, 't86@example.org', 'T86 Mail', 'mail body', now(), 'T86-M', 'FINISH', 8601, 8601),"
				+ " (8602, '5550086', 'T86 Text', 'text body', now(), 'T86-T', 'FINISH', 8602, 8601)");
	}

	/**
	 * Runs the work in a new transaction from the program's own manager. It commits on normal
	 * return and rolls back on a runtime exception, which TransactionTemplate then rethrows so the
	 * tests can catch it.
	 */
	private static <T> T tx(TransactionCallback<T> work) {
		return new TransactionTemplate(ProgramServer.bean(PlatformTransactionManager.class)).execute(work);
	}

	/**
	 * The where fragment is pasted into the SQL; callers only pass literal fragments built from
	 * fixed ids.
	 */
	private int count(String where) {
		return jdbc.queryForObject("select count(*) from msg_message_type where " + where, Integer.class);
	}

	@Test
	public void createValidatesBeforeSavingAndFlushesAtOnce() {
		// The unique-code rule of a template config compares trimmed and upper-cased: nothing is saved.
		final MsgTemplateConfig copy = new MsgTemplateConfig();
		// Stored code is 'T86_TPL'; this differs only by spaces and case.
		copy.setCode(" t86_tpl ");
		copy.setTemplateConfigName("T86 copy");
		try {
			tx(s -> configDAO.create(copy));
			fail("a second config with the code was accepted");
		} catch (ValidationException e) {
			assertEquals(Collections.singletonList(": template_ConfigName_notunique"), e.getViolationConstraintsMessage());
		}
		// Checked by name, since the refused config never got an id.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from msg_template_config where templateConfigName = 'T86 copy'", Integer.class));

		MsgMessageType type = new MsgMessageType();
		type.setCode("T86_NEW");
		// create returns the generated id; the row is visible to plain JDBC once tx has committed.
		Long id = tx(s -> typeDAO.create(type));
		assertEquals(1, count("id = " + id + " and code = 'T86_NEW'"));

		// A row the database refuses fails inside create, not at commit, and leaves nothing behind.
		MsgMessageType noCode = new MsgMessageType();
		try {
			tx(s -> typeDAO.create(noCode));
			fail("a type without its code was stored");
		} catch (MessageCentralException expected) {
			// the database's refusal, wrapped
		}
		// 4 is the three fixture types plus T86_NEW; the refused type added nothing.
		assertEquals(4, count("code like 'T86_%'"));
	}

	@Test
	public void updateAndMergeStoreADetachedEntityAndValidateAgainstOtherRows() {
		MsgMessageType detached = new MsgMessageType();
		detached.setId(8601L);
		detached.setCode("T86_A2");
		// update hands back a managed copy; the object passed in stays detached and can be changed
		// and stored again.
		MsgMessageType managed = tx(s -> typeDAO.update(detached));
		assertNotSame(detached, managed);
		assertEquals(1, count("id = 8601 and code = 'T86_A2'"));
		detached.setCode("T86_A3");
		// merge on the same detached object after its code changed again, with no need to reload
		// it.
		tx(s -> typeDAO.merge(detached));
		assertEquals(1, count("id = 8601 and code = 'T86_A3'"));

		// Saving a config again under its own code passes; taking another config's code does not.
		MsgTemplateConfig same = new MsgTemplateConfig();
		// Row 8602 keeps its own code, so the uniqueness check finds only itself and passes.
		same.setId(8602L);
		same.setCode("T86_OFF");
		same.setTemplateConfigName("T86 renamed");
		tx(s -> configDAO.update(same));
		// Now the code of config 8601, so the second update must be refused.
		same.setCode("T86_TPL");
		try {
			tx(s -> configDAO.update(same));
			fail("two configs share a code");
		} catch (ValidationException e) {
			// The name from the first update is still stored under 'T86_OFF', so the refused
			// update changed neither the code nor the name.
			assertEquals("T86 renamed", jdbc.queryForObject("select templateConfigName from msg_template_config where code = 'T86_OFF'", String.class));
		}
	}

	@Test
	public void getLoadFindAndFindAllRead() {
		tx(s -> {
			// get on missing id 8699 gives null, while load gives an uninitialized proxy without
			// touching the row yet.
			assertNull(typeDAO.get(8699L));
			MsgMessageType proxy = typeDAO.load(8699L);
			assertFalse(Hibernate.isInitialized(proxy));
			try {
				proxy.getCode();
				fail("load of a missing row failed only on use");
			} catch (ObjectNotFoundException expected) {
				// the row is looked up when the proxy is first used
			}
			// findById returns Object, hence the cast; a missing id gives null, as with get.
			assertEquals("T86_B", ((MsgMessageType) typeDAO.findById(8602L)).getCode());
			assertNull(typeDAO.findById(8699L));

			TreeSet<String> codes = new TreeSet<String>();
			// findAll returns every type, including rows from other tests, so only containment of
			// the three fixture codes is checked.
			for (Object each : typeDAO.findAll()) {
				codes.add(((MsgMessageType) each).getCode());
			}
			assertTrue(codes.toString(), codes.containsAll(Arrays.asList("T86_A", "T86_B", "T86_C")));
			// Of three ids, 8699 does not exist, so two rows come back; an empty or null id list
			// gives an empty list rather than an error.
			List<MsgMessageType> two = typeDAO.findAll(Arrays.asList(8601L, 8603L, 8699L));
			assertEquals(2, two.size());
			assertTrue(typeDAO.findAll(new ArrayList<Long>()).isEmpty());
			assertTrue(typeDAO.findAll((List<Long>) null).isEmpty());

			// The named association comes in the same query; get leaves it a proxy.
			MsgCategoryDAO categoryDAO = ProgramServer.bean(MsgCategoryDAO.class);
			// The association name makes the parent category load in the same query, so it is
			// initialized and usable.
			MsgCategory child = categoryDAO.getEntityWithAssociations(MsgCategory.class, 8602L, "msgCategory");
			assertTrue(Hibernate.isInitialized(child.getMsgCategory()));
			assertEquals("T86_PARENT", child.getMsgCategory().getCode());
			assertNull(categoryDAO.getEntityWithAssociations(MsgCategory.class, 8699L, "msgCategory"));
			return null;
		});
		// In a fresh transaction, plain get leaves the same parent an uninitialized proxy.
		assertFalse(tx(s -> Hibernate.isInitialized(((MsgCategory) ProgramServer.bean(MsgCategoryDAO.class).get(8602L)).getMsgCategory())));
	}

	@Test
	public void deleteByEntityAndByIdAndDeleteAllThatDoesNothing() {
		tx(s -> {
			// delete takes the managed entity got in the same transaction.
			typeDAO.delete(typeDAO.get(8601L));
			return null;
		});
		MsgMessageTypeService service = ProgramServer.bean(MsgMessageTypeService.class);
		// The service call runs outside tx and still commits. The missing id 8699 is passed over
		// without an exception, so only 8603 remains of the fixture types.
		service.delete(8602L);
		service.delete(8699L);
		assertEquals(1, count("code like 'T86_%'"));
		// deleteAll(ids) has an empty body: the row stays.
		tx(s -> {
			typeDAO.deleteAll(Arrays.asList(8603L));
			return null;
		});
		assertEquals(1, count("id = 8603"));
	}

	@Test
	public void hqlSelectAndUpdateThroughTheQueryObject() {
		assertEquals(Integer.valueOf(1), tx(s -> {
			// Ordered by code, the three fixture types come back as T86_A, T86_B, T86_C, so index
			// 2 is T86_C.
			Query select = typeDAO.getQueryObject("from MsgMessageType where code like :code order by code");
			select.setParameter("code", "T86_%");
			List<MsgMessageType> types = typeDAO.executeHQLSelectQuery(select);
			assertEquals("T86_C", types.get(2).getCode());
			Query update = typeDAO.getQueryObject("update MsgMessageType set code = 'T86_D' where id = :id");
			update.setParameter("id", 8603L);
			// The DML count (1 row) is what tx returns and the outer assert checks.
			return typeDAO.executeHQLDMLQuery(update);
		}));
		assertEquals(1, count("id = 8603 and code = 'T86_D'"));
		try {
			// The failure surfaces as MessageCentralException and not as Hibernate's own
			// exception.
			tx(s -> typeDAO.getQueryObject("from MsgMessageType t where t.nothing = 1"));
			fail("a query on an unmapped property was built");
		} catch (MessageCentralException expected) {
			// a path that names nothing fails when the query is built
		}
	}

	@Test
	public void aServiceOpensItsOwnTransactionWhereADaoNeedsOne() {
		MsgMessageTypeService service = ProgramServer.bean(MsgMessageTypeService.class);
		// The service calls need no tx wrapper.
		assertEquals("T86_C", service.findById(8603L).getCode());
		assertTrue(service.findAll().size() >= 3);
		try {
			// The same DAO method called directly, with no transaction open, fails with the
			// exception_database_connection key.
			typeDAO.findAll();
			fail("the DAO ran without a session");
		} catch (MessageCentralException e) {
			assertEquals("exception_database_connection", e.getMessage());
		}
	}

	@Test
	public void theMessageReportJoinsLogToEventAndFiltersByMode() {
		MsgRecipientLogDAO logDAO = ProgramServer.bean(MsgRecipientLogDAO.class);
		MessageReportFilterModel filter = new MessageReportFilterModel();
		// Matched against the event's uiDisplayCode 'T86 Event'; the description 'T86' is a
		// different value.
		filter.setEventName("T86 Event");
		List<MessageReportModel> both = tx(s -> logDAO.findSystemMsgEventReport(filter, null));
		assertEquals(2, both.size());
		// Mode 8601 is T86_MAIL, which leaves only recipient log 8601.
		filter.setDeliveryModeId(8601L);
		List<MessageReportModel> mail = tx(s -> logDAO.findSystemMsgEventReport(filter, null));
		assertEquals(1, mail.size());
		MessageReportModel row = mail.get(0);
		assertEquals("t86@example.org", row.getContact());
		assertEquals("T86 Event", row.getEventName());
		// msgLogId and msgRcpntLogId come from msg_log 8601 and recipient log 8601, joined through
		// type log 8601.
		assertEquals(Long.valueOf(8601), row.getMsgLogId());
		assertEquals(Long.valueOf(8601), row.getMsgRcpntLogId());
		assertEquals(StatusCode.FINISH, row.getQueueStatus());
		// The count query with the same filter agrees with the filtered list size.
		assertEquals(Long.valueOf(1), tx(s -> logDAO.countSystemMsgEvent(filter)));
	}

	@Test
	public void templateConfigLookupsByCodeEventAndLanguage() {
		tx(s -> {
			MsgTemplateConfig config = configDAO.findByCode("T86_TPL");
			TreeSet<String> modes = new TreeSet<String>();
			// The templates are read inside the transaction, so the lazy collection can still
			// load.
			for (MsgTemplate template : config.getMsgTemplates()) {
				modes.add(template.getMsgDeliveryMode().getCode());
			}
			assertEquals("[T86_MAIL, T86_TEXT]", modes.toString());
			assertNotNull(configDAO.findByCode("T86_OFF"));
			// findByCode finds the disabled 8602, but findActiveTemplateByCode does not.
			assertNull(configDAO.findActiveTemplateByCode("T86_OFF"));
			// With the same ids, 'en' gives config 8601. 'fr' belongs only to the disabled config
			// 8602, so it gives null, and so does a null language.
			assertEquals(Long.valueOf(8601), configDAO.findByLanguage(8601L, "en", 8601L).getId());
			assertNull(configDAO.findByLanguage(8601L, "fr", 8601L));
			assertNull(configDAO.findByLanguage(8601L, null, 8601L));
			return null;
		});
	}
}
