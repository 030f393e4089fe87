/*
 * Stand-in for the search engine library's result column translations, written from its caller
 * (ApplicationBootLoader): the display text of each result column key, read from the ERP table
 * cb_result_column_translation.
 */
package in.oblaro.cb.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Service;

@Service("resultColumnTranslationsService")
public class ResultColumnTranslationsService {

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public Map<String, String> findAllResultColumnTranslations() {
		final Map<String, String> translations = new HashMap<String, String>();
		jdbcTemplate.query("SELECT result_key, translation FROM cb_result_column_translation",
				new RowCallbackHandler() {
					@Override
					public void processRow(ResultSet rs) throws SQLException {
						translations.put(rs.getString(1), rs.getString(2));
					}
				});
		return translations;
	}
}
