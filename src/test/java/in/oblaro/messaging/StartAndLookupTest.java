/*
 * Checks that the running program answers its lookup lists over REST, using rows it seeds itself
 * with ids 9201 and 9202 and codes starting T2_. The setup first removes what an earlier run left,
 * then inserts a parent and child category, a delivery mode, a message type, and two scopes that
 * each hold one parameter. The tests only read these rows through ProgramServer.call, which
 * returns the status at index 0 and the body at index 1. They also read one error answer. Nothing
 * is removed afterwards, so the next run's setup does that cleanup.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The program starts, and its lookup lists answer over REST.
 */
public class StartAndLookupTest {

	@BeforeClass
	public static void rows() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Child categories go first, so no parent is removed while a row still points at it
		// through parentCategory.
		jdbc.update("delete from msg_category where code like 'T2_%' and parentCategory is not null");
		jdbc.update("delete from msg_category where code like 'T2_%'");
		jdbc.update("insert into msg_category (id, code, parentCategory) values (9201, 'T2_PARENT', null)");
		jdbc.update("insert into msg_category (id, code, parentCategory) values (9202, 'T2_CHILD', 9201)");
		jdbc.update("delete from msg_delivery_mode where id = 9201");
		jdbc.update("insert into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (9201, 'T2_MODE', 1, 1)");
		jdbc.update("delete from msg_message_type where id = 9201");
		jdbc.update("insert into msg_message_type (id, code) values (9201, 'T2_TYPE')");
		// Scope parameters go before their scopes for the same reason: msgScopeId points at
		// msg_scope.
		jdbc.update("delete from msg_scope_param where id in (9201, 9202)");
		jdbc.update("delete from msg_scope where id in (9201, 9202)");
		// Only the scope coded MESSAGE_SCOPE is meant to be listed. The second scope exists so the
		// test can show that its parameter is left out.
		jdbc.update("insert into msg_scope (id, code) values (9201, 'MESSAGE_SCOPE'), (9202, 'T2_OTHER_SCOPE')");
		jdbc.update("insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) values "
				+ "(9201, 'T2_IN_SCOPE', 'T2_IN_SCOPE', 'TEXT', 9201), (9202, 'T2_OUT_OF_SCOPE', 'T2_OUT_OF_SCOPE', 'TEXT', 9202)");
	}

	@Test
	public void deliveryModesMessageTypesAndScopes() {
		String[] modes = ProgramServer.call("GET", "msgDeliveryModeResource/findAll", null);
		assertTrue(modes[1], modes[0].equals("200") && modes[1].contains("T2_MODE"));
		String[] types = ProgramServer.call("GET", "msgMessageTypeResource/findAll", null);
		assertTrue(types[1], types[0].equals("200") && types[1].contains("T2_TYPE"));
		String[] scopes = ProgramServer.call("GET", "msgScopeParamResource/findAllMsgScopes", null);
		// The in-scope parameter must appear and the parameter of the other scope must not.
		assertTrue(scopes[1], scopes[1].contains("\"code\":\"T2_IN_SCOPE\"") && !scopes[1].contains("T2_OUT_OF_SCOPE"));
	}

	@Test
	public void anErrorUnderAResourceReachesTheClientAsTheHandlersJson() {
		// Id -1 matches no template. The failure still comes back as status 500 with a JSON array
		// holding the generic error key, not as an empty success.
		String[] answer = ProgramServer.call("DELETE", "msgTemplateConfigResource/delete?id=-1", null);
		assertEquals("500", answer[0]);
		assertEquals("[\"exception_generic_error\"]", answer[1]);
	}

	@Test
	public void categoriesAndSubCategories() {
		String[] all = ProgramServer.call("GET", "msgCatagoryResource/findAllMsgCategory", null);
		assertEquals("200", all[0]);
		// The plain list holds top-level categories only, so the child must be missing.
		assertTrue(all[1], all[1].contains("T2_PARENT") && !all[1].contains("T2_CHILD"));
		// The partial code T2_PA narrows the list, and the parent row 9201 has to be the first
		// item.
		String[] filtered = ProgramServer.call("GET", "msgCatagoryResource/findAllMsgCategory?msgCategory=T2_PA", null);
		assertTrue(filtered[1], filtered[1].startsWith("[{\"id\":9201"));
		// The sub-category list for parent 9201 holds its child and not the parent itself.
		String[] sub = ProgramServer.call("GET", "msgCatagoryResource/findAllMsgSubCategory?id=9201", null);
		assertEquals("200", sub[0]);
		assertTrue(sub[1], sub[1].contains("T2_CHILD") && !sub[1].contains("T2_PARENT"));
	}
}
