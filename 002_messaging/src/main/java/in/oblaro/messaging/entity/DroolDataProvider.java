/*
 * Maps one row of drool_dtprovider, which holds only a generated id and a lazy foreign key to its
 * data provider.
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

/**
 * A rules-based implementation row of a DataProvider. DataProvider.droolDataProviders is the
 * inverse side.
 */
@Entity
@Table(name = "drool_dtprovider")
public class DroolDataProvider implements Serializable {

    private Long id;
    private DataProvider dataProvider;

    /**
     * New rows get their id from drool_dtprovider_seq when they are persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "drool_dtprovider_seq")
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
     * This row owns the dataProviderId column, so the link is saved from this field; adding the
     * row only to the inverse collection on DataProvider writes nothing to that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderId")
    public DataProvider getDataProvider() {
        return this.dataProvider;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
