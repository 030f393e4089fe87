/*
 * These tests exercise GatewayCredentialsService look-ups against rows that each test inserts
 * itself. Every row is marked by a gw77 prefix, by admission ids 7731 and 7732, or by the two
 * drop-down names used here, so clean can delete exactly those rows. clean runs before the class,
 * through start, to clear leftovers, and again after it. Each test inserts several candidate rows
 * and checks which one the service picks. The candidates cover the location's row over the default
 * row, the default row for push settings, the active domain row, an admission's student, and the
 * SMTP switch.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.EmailValidDomainDTO;
import in.oblaro.messaging.dto.FireBaseServerConfigurationDTO;
import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.service.GatewayCredentialsService;

/**
 * The look-ups the delivery jobs rest on, run through GatewayCredentialsService against the ERP's
 * tables of stubs/erp-schema.sql. Default and active rows are global; this class's are dated
 * 2000-01-01 so that they come first, and are removed again afterwards.
 */
public class GatewayCredentialsLookupTest {

	/**
	 * This is the service bean shared by every test; start sets it once.
	 */
	private static GatewayCredentialsService service;

	@BeforeClass
	public static void start() {
		service = ProgramServer.bean(GatewayCredentialsService.class);
		// Running clean first removes rows that an interrupted earlier run left behind.
		clean();
	}

	@AfterClass
	public static void clean() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		jdbc.update("delete from email_server_configuration where host like 'gw77%'");
		jdbc.update("delete from sms_gateway_configuration where hostURL like 'gw77%'");
		jdbc.update("delete from fire_base_server_configuration where apiKey like 'gw77%'");
		jdbc.update("delete from email_valid_domain_configuration where iAmUserKeyId like 'gw77%'");
		jdbc.update("delete from admission where id in (7731, 7732)");
		// Only the two drop-down names this class inserts are removed.
		jdbc.update("delete from drop_down where type = 'smtp Messaging' and name in ('whetherEnable', 'gw77-other')");
	}

	@Test
	public void emailCredentialsOfTheLocationElseTheDefaultRow() {
		// The three rows are one for location 7731, one for another location with an older
		// lastUpdate, and a default row with no location. Location 7732 has no row of its own, so
		// it must fall back to the default, as must a null location.
		ProgramServer.jdbc().update("insert into email_server_configuration (academyLocationId, senderEmailAddress, userName, "
				+ "password, host, port, isUseStasySMTP, isUseBedayaSMTP, isDefault, lastUpdate) values "
				+ "(7731, 'loc@gw.test', 'locUser', 'locPass', 'gw77-loc', 2525, 1, 0, 0, '2000-01-02'), "
				+ "(7733, 'other@gw.test', 'otherUser', 'otherPass', 'gw77-other', 2526, 0, 0, 0, '1999-01-01'), "
				+ "(null, 'default@gw.test', 'defUser', 'defPass', 'gw77-default', 3025, 0, 1, 1, '2000-01-01')");
		EmailCredentialsDTO location = service.readEmailGatewayCredentials(7731L);
		// The 1 and 0 flag columns come back as true and false.
		assertEquals("loc@gw.test locUser locPass gw77-loc 2525 true false", email(location));
		EmailCredentialsDTO fallback = service.readEmailGatewayCredentials(7732L);
		assertEquals("default@gw.test defUser defPass gw77-default 3025 false true", email(fallback));
		assertEquals("gw77-default", service.readEmailGatewayCredentials(null).getHost());
	}

	private static String email(EmailCredentialsDTO d) {
		// Joining the fields with spaces lets a single assertEquals compare them all.
		return d.getFrom() + " " + d.getSmtpUserName() + " " + d.getSmtpPassword() + " " + d.getHost() + " " + d.getPort()
				+ " " + d.getIsUseStasySMTP() + " " + d.getIsUseBedayaSMTP();
	}

	@Test
	public void smsCredentialsOfTheLocationElseTheDefaultRow() {
		ProgramServer.jdbc().update("insert into sms_gateway_configuration (academyLocationId, parameter1, parameter2, parameter3, "
				+ "parameter4, parameter5, parameter6, parameter7, apiPassword, hostURL, isCountryCode, isDefault, lastUpdate) values "
				+ "(7731, 'u', 'p', 'S1', 'a=1', 'kw', 'td', 'camp', 'ap', 'gw77-loc', 1, 0, '2000-01-02'), "
				+ "(null, 'du', 'dp', 'D1', null, null, null, null, 'dap', 'gw77-default', 0, 1, '2000-01-01')");
		SmsCredentialsDTO location = service.readSmsGatewayCredentials(7731L);
		assertEquals("u p S1 ap gw77-loc a=1 true kw td camp", sms(location));
		SmsCredentialsDTO fallback = service.readSmsGatewayCredentials(7732L);
		// The default row's null columns appear as "null" in the joined string, and its
		// isCountryCode of 0 appears as false.
		assertEquals("du dp D1 dap gw77-default null false null null null", sms(fallback));
	}

	private static String sms(SmsCredentialsDTO d) {
		return d.getUsername() + " " + d.getPassword() + " " + d.getSenderId() + " " + d.getApi_password() + " " + d.getReqUrl()
				+ " " + d.getExtraParams() + " " + d.getIsCountryCode() + " " + d.getKeyWord() + " " + d.getTdMarketingId()
				+ " " + d.getCampaignName();
	}

	@Test
	public void pushConfigurationIsTheDefaultRowWhateverTheLocation() {
		// The default row is returned even though a location id is passed and a non-default row
		// exists.
		ProgramServer.jdbc().update("insert into fire_base_server_configuration (apiKey, apiURL, isDefault, lastUpdate) values "
				+ "('gw77-other', 'http://other', 0, '1999-01-01'), ('gw77-default', 'http://fcm', 1, '2000-01-01')");
		FireBaseServerConfigurationDTO configuration = service.findFireBaseServerConfiguration(7731L);
		assertEquals("gw77-default http://fcm", configuration.getApiKey() + " " + configuration.getApiURL());
	}

	@Test
	public void validDomainsOfTheActiveRow() {
		ProgramServer.jdbc().update("insert into email_valid_domain_configuration (iAmUserKeyId, iAmUserSecretKey, validDomains, "
				+ "isActive, lastUpdate) values ('gw77-off', 's0', 'off.test', 0, '1999-01-01'), "
				+ "('gw77-on', 's1', 'gw.test,on.test', 1, '2000-01-01')");
		// Of one inactive and one active row, the active one is returned.
		EmailValidDomainDTO domains = service.readEmailValidDomain();
		assertEquals("gw77-on s1 gw.test,on.test true",
				domains.getiAmUserKey() + " " + domains.getiAmUserSecretKey() + " " + domains.getValidDomains() + " " + domains.getIsActive());
	}

	@Test
	public void recipientOfAnAdmissionIsItsStudent() {
		ProgramServer.jdbc().update("insert into admission (id, studentId) values (7731, 7741)");
		// The recipient of an admission is its studentId; an admission with no row gives null.
		assertEquals(Long.valueOf(7741), service.readRecipientInfo(7731L).getId());
		assertNull(service.readRecipientInfo(7732L));
	}

	@Test
	public void smtpSwitchOfTheDropDown() {
		// clean has removed the whetherEnable row, so no switch is found before the insert.
		assertNull(service.getDropDownValueForSMTP());
		ProgramServer.jdbc().update("insert into drop_down (type, name, value) values ('smtp Messaging', 'whetherEnable', 'true'), "
				+ "('smtp Messaging', 'gw77-other', 'false')");
		// The value of the whetherEnable row is returned, not the one from the gw77-other row.
		assertEquals("true", service.getDropDownValueForSMTP().getMessageTypeCode());
	}
}
