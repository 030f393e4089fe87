/*
 * Spring AMQP listener whose onMessage ignores the message contents and blocks its listener thread
 * for fifteen seconds on each message.
 */
package in.oblaro.messaging.rabbit;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;

public class Consumer implements MessageListener{
    public static void main(String[] args) {

    }
    @Override
    public void onMessage(Message message) {
        //write your event specific logic here
        try {
            // An interrupt ends the wait early; the stack trace is printed and the method still
            // returns normally.
            Thread.sleep(15000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
}
