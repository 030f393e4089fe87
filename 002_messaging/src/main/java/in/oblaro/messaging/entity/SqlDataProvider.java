/*
 * JPA entity for sql_dtprovider, mapped through its getters, that ties one DataProvider to the SQL
 * text it runs and to a JSON description of its columns. Both texts are large objects, so no
 * column size caps their length.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Native SQL behind a DataProvider of SQL type, with the JSON that describes its result columns.
 */
@Entity
@Table(name = "sql_dtprovider")
public class SqlDataProvider implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private String sqlQuery;
    private String jsonString;

    /**
     * The id is drawn from sql_dtprovider_seq when the row is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "sql_dtprovider_seq")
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
     * Lazy link by dataProviderId: the DataProvider is loaded on first access and needs an open
     * persistence context then; the join column allows null.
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
     * Held as a LOB, so a long query fits; the text is stored as given, with no check here that it
     * parses.
     */
    @Lob
    @Column(name = "sqlQuery")
    public String getSqlQuery() {
        return this.sqlQuery;
    }

    public void setSqlQuery(String sqlQuery) {
        this.sqlQuery = sqlQuery;
    }

    @Lob
    @Column(name = "jsonString")
    public String getJsonString() {
        return this.jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
