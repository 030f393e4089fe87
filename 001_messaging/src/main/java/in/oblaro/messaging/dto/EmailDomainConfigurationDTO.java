/*
 * Carries one string of accepted and one of rejected email domains between layers; it only holds
 * them and does no parsing or checking.
 */
package in.oblaro.messaging.dto;

public class EmailDomainConfigurationDTO {
	private String validDomains;
	private String inValidDomains;

	public String getValidDomains() {
		return validDomains;
	}

	public void setValidDomains(String validDomains) {
		this.validDomains = validDomains;
	}

	public String getInValidDomains() {
		return inValidDomains;
	}

	public void setInValidDomains(String inValidDomains) {
		this.inValidDomains = inValidDomains;
	}

}
