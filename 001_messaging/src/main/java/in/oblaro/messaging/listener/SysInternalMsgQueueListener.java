package in.oblaro.messaging.listener;

import in.oblaro.file.handler.FileHandler;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgInboxService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientService;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("sysInternalMsgQueueListener")
public class SysInternalMsgQueueListener implements MessageListener {

	private static Logger debugLogger = LogManager.getLogger("SysInternalMsgQueueListenerLogger");

	@Autowired
	FileHandler fileHandler;

	@Autowired
	MsgInboxService msgInboxService;

	@Autowired
	MsgRecipientService msgRecipientService;

	@Autowired
	MsgContentBuilderService msgContentBuilderService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Autowired
	GatewayCredentialsService gatewayCredentialsService;

	@Value("${document.constant.base.dir}")
    private String baseDir;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	public static ConcurrentLinkedQueue<Message> queueList = new ConcurrentLinkedQueue<Message>();

	private Boolean isStarted = false;

	/**
	 * Read once at class load. With 8 processors the pool has 8 threads, so all five tasks per
	 * tick can run at once.
	 */
	private static Integer coreCount = Runtime.getRuntime().availableProcessors();

	/**
	 * The worker pools start on the first delivered message, not at bean creation. Every message
	 * then only goes into queueList for the pool threads to take up.
	 */
	public void onMessage(Message message) {
		try {
			if (isStarted.equals(false)) {
				executorSysInternalMsgQueueServiceThread();
				System.out.println(isStarted);
				// The flag is set only after the executors are created, so if startup throws, the
				// next message tries startup again.
				isStarted = true;
			}
			queueList.add(message);

		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null,
					"SysInternalMsgQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}

	private void executorSysInternalMsgQueueServiceThread() {

		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		ExecutorService executorService = Executors.newFixedThreadPool(coreCount);

		Runnable runnable1 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable2 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable3 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable4 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable5 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		// every 200 ms, hand five queue-draining tasks to the worker pool
		service.scheduleAtFixedRate(() -> {
			// Ticks do not wait for earlier tasks. If handleMessage runs past 200 ms, submissions
			// pile up in the pool's unbounded queue.
			executorService.submit(runnable1);
			executorService.submit(runnable2);
			executorService.submit(runnable3);
			executorService.submit(runnable4);
			executorService.submit(runnable5);
		}, 0,  200,
				TimeUnit.MILLISECONDS);

	}
}
