/*
 * Maps cb_dtprovider rows, each of which ties a DataProvider to a required search configuration
 * code and an optional search result view code.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "cb_dtprovider")
public class CbDataProvider implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private String searchConfigCode;
    private String searchResultViewCode;

    @SequenceGenerator(name = "generator", sequenceName = "cb_dtprovider_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Owning side of DataProvider.getCbDataProviders: the dataProviderId foreign key is written
     * from this field, which loads lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderId")
    public DataProvider getDataProvider() {
        return this.dataProvider;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Must be set, at most 100 characters.
     */
    @Column(name = "searchConfigCode", nullable = false, length = 100)
    public String getSearchConfigCode() {
        return this.searchConfigCode;
    }

    public void setSearchConfigCode(String searchConfigCode) {
        this.searchConfigCode = searchConfigCode;
    }

    @Column(name = "searchResultViewCode", length = 100)
    public String getSearchResultViewCode() {
        return this.searchResultViewCode;
    }

    public void setSearchResultViewCode(String searchResultViewCode) {
        this.searchResultViewCode = searchResultViewCode;
    }


}
