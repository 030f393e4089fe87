/*
 * Persists a link row in template_dtprovider that joins one DataProvider to one MsgCategory and
 * stores a provider name, and it exposes the MsgTemplateConfig rows that point at it. As in the
 * other entities here, the mappings sit on the getters and ids come from template_dtprovider_seq.
 * The template config set is the inverse side, owned by MsgTemplateConfig.templateDataProvider. No
 * constructor is declared, so the implicit no-argument constructor serves the persistence
 * provider.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * This class links a data provider to a message category. It is used by the message template configurations.
 *
 */
@Entity
@Table(name = "template_dtprovider")
public class TemplateDataProvider implements Serializable {

	private Long id;
	private DataProvider dataProvider;
	private MsgCategory msgCategory;
	/**
	 * Kept as its own column of up to 50 characters, separate from the dataProvider link, and
	 * nothing in this class keeps the two in step.
	 */
	private String dataProviderName;
	private Set<MsgTemplateConfig> msgTemplateConfigs = new HashSet<MsgTemplateConfig>(0);


	@SequenceGenerator(name = "generator", sequenceName = "template_dtprovider_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
		
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dataProviderId")
	
	public DataProvider getDataProvider() {
		return this.dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	/**
	 * Uses the msgSubCategoryId join column, as SystemMsgEvent does for its category.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgSubCategoryId")
	
	public MsgCategory getMsgCategory() {
		return this.msgCategory;
	}

	public void setMsgCategory(MsgCategory msgCategory) {
		this.msgCategory = msgCategory;
	}
	@Column(name = "dataProviderName", length = 50)
	
	public String getDataProviderName() {
		return this.dataProviderName;
	}

	public void setDataProviderName(String dataProviderName) {
		this.dataProviderName = dataProviderName;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "templateDataProvider")
	
	public Set<MsgTemplateConfig> getMsgTemplateConfigs() {
		return this.msgTemplateConfigs;
	}

	public void setMsgTemplateConfigs(Set<MsgTemplateConfig> msgTemplateConfigs) {
		this.msgTemplateConfigs = msgTemplateConfigs;
	}




}
