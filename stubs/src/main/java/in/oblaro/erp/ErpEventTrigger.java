package in.oblaro.erp;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Stand-in for the ERP's part of a user-triggered message event, written from its callers
 * (UserTriggeredMsgQueueListener and the UserTriggeredMsgEvtLog entity): the ERP writes a
 * user_triggered_msg_evt_log row in status START for an event config and a context record, and puts
 * the row's id on UserTriggeredMsgEvtLogQueue (a Long, with the default SimpleMessageConverter).
 *
 * <p>Run: {@code java ... in.oblaro.erp.ErpEventTrigger <eventConfigId> <contextRecordId> [academyLocationId]}
 * with ACADEMIA_PROPERTIES pointing at the config folder (default config/), whose
 * messaging.properties gives the database and RabbitMQ settings.
 */
public final class ErpEventTrigger {

	public static final String QUEUE = "UserTriggeredMsgEvtLogQueue";

	private ErpEventTrigger() {
	}

	/**
	 * Writes the event log row (its id from the table's own sequence) and publishes its id.
	 * Returns the id.
	 */
	public static Long trigger(JdbcTemplate jdbc, AmqpTemplate template, long eventConfigId, long contextRecordId,
			Long academyLocationId) {
		Long id = jdbc.queryForObject("select nextval(user_triggered_msg_evt_log_seq)", Long.class);
		jdbc.update("insert into user_triggered_msg_evt_log (id, msgEventCnfgId, contextRecordId, academyLocationId,"
				+ " statusCode, createdTimeStamp) values (?, ?, ?, ?, 'START', ?)", id, eventConfigId, contextRecordId,
				academyLocationId, new Date());
		template.convertAndSend(QUEUE, id);
		return id;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: ErpEventTrigger <eventConfigId> <contextRecordId> [academyLocationId]");
			System.exit(2);
		}
		String folder = System.getenv("ACADEMIA_PROPERTIES") != null ? System.getenv("ACADEMIA_PROPERTIES") : "config/";
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(new java.io.File(folder, "messaging.properties"))) {
			settings.load(in);
		}
		DriverManagerDataSource dataSource = new DriverManagerDataSource(settings.getProperty("jdbc.url"),
				settings.getProperty("db.username"), settings.getProperty("db.password"));
		CachingConnectionFactory connectionFactory = new CachingConnectionFactory(settings.getProperty("rabbitmq.host"),
				Integer.parseInt(settings.getProperty("rabbitmq.port")));
		connectionFactory.setUsername(settings.getProperty("rabbitmq.username"));
		connectionFactory.setPassword(settings.getProperty("rabbitmq.password"));
		connectionFactory.setVirtualHost(settings.getProperty("rabbitmq.vhost"));
		try {
			Long id = trigger(new JdbcTemplate(dataSource), new RabbitTemplate(connectionFactory),
					Long.parseLong(args[0]), Long.parseLong(args[1]), args.length > 2 ? Long.valueOf(args[2]) : null);
			System.out.println("user_triggered_msg_evt_log " + id + " put on " + QUEUE);
		} finally {
			connectionFactory.destroy();
		}
	}
}
