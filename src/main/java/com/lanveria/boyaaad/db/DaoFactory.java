/*
 * Hands out a single AdReportDao, kept under its class name in a static map.
 */
package com.lanveria.boyaaad.db;

import com.lanveria.boyaaad.db.report.AdReportDao;

import java.util.HashMap;

/**
 * use simple factory ....
 * 
 */
public class DaoFactory {

	static private HashMap<String,BaseDao> daoCache =new HashMap<String,BaseDao>();
	
	public static AdReportDao getAdReportDao() {
		
		AdReportDao dao = (AdReportDao) daoCache.get(AdReportDao.class.getName());
		
		// The first call constructs the DAO, which opens the database; later calls return that
		// same instance.
		if(dao!=null)
			return dao;
		else {
			dao = new AdReportDao();
			daoCache.put(AdReportDao.class.getName(), dao);
			return dao;
		}
			
	}

}
