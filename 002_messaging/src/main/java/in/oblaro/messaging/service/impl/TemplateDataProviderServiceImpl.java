/*
 * Spring service, registered as the bean templateDataProviderService, that handles
 * TemplateDataProvider records. It extends the generic messaging service and hands it the injected
 * DAO as its base DAO. It also adds a lookup of providers by message sub-category, which runs in a
 * read-only transaction.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.TemplateDataProviderDAO;
import in.oblaro.messaging.entity.TemplateDataProvider;
import in.oblaro.messaging.service.TemplateDataProviderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "templateDataProviderService")
public class TemplateDataProviderServiceImpl extends MsgGenericServiceImpl<TemplateDataProvider>
		implements TemplateDataProviderService {

	@Autowired
	private TemplateDataProviderDAO templateDataProviderDAO;

	@Override
	public MsgGenericDAO<TemplateDataProvider, Long> getBaseDAO() {
		return templateDataProviderDAO;
	}

	/**
	 * REQUIRED joins the caller's transaction if one is open and otherwise starts a read-only one.
	 * The DAO's list is returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TemplateDataProvider> findByMsgSubCategory(Long msgSubCategoryId) {
		return templateDataProviderDAO.findByMsgSubCategory(msgSubCategoryId);
	}

}
