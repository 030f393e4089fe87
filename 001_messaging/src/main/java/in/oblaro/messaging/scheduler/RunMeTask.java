/*
 * Serializable task whose printMe, called by RunMeJob, does nothing.
 */
package in.oblaro.messaging.scheduler;

import java.io.Serializable;

public class RunMeTask implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public void printMe(){
	}

}
