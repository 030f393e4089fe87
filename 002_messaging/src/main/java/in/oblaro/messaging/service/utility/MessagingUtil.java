/*
 * Reads the JDBC batch size setting from a resource bundle and returns it as text.
 */
package in.oblaro.messaging.service.utility;

import java.util.ResourceBundle;

public class MessagingUtil {

    public static String readProperty() {
        // Stays null if the bundle or key cannot be loaded, because the exception is only printed.
        String value = null;
        try {
        	ResourceBundle rsb = ResourceBundle.getBundle("/config/hibernate-settings");
        	value = rsb.getString("hibernate.jdbc.batch_size");
       } catch (Exception ex) {
    	   ex.printStackTrace();
       }
    return value;
  }
}
