/*
 * Mutable bean holding two report URL strings, one for transaction reports and one for merchant
 * reports, read and written through plain getters and setters with no checks.
 */
package in.oblaro.messaging.dto;

public class AttchmentDomainConfigDTO {
	private String transReportUrl;
	private String merchantReportUrl;

	public String getTransReportUrl() {
		return transReportUrl;
	}

	public void setTransReportUrl(String transReportUrl) {
		this.transReportUrl = transReportUrl;
	}

	public String getMerchantReportUrl() {
		return merchantReportUrl;
	}
	public void setMerchantReportUrl(String merchantReportUrl) {
		this.merchantReportUrl = merchantReportUrl;
	}
}
