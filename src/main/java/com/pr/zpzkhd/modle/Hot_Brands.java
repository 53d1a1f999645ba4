/*
 * Holds two lists of EasyBrandClass, ret and res. Both start empty, and the setters replace them
 * by reference.
 */
package com.pr.zpzkhd.modle;

import java.util.ArrayList;
import java.util.List;

public class Hot_Brands {
	List<EasyBrandClass> ret = new ArrayList<EasyBrandClass>();
	List<EasyBrandClass> res = new ArrayList<EasyBrandClass>();

	public List<EasyBrandClass> getRet() {
		return ret;
	}

	public void setRet(List<EasyBrandClass> ret) {
		this.ret = ret;
	}

	public List<EasyBrandClass> getRes() {
		return res;
	}

	public void setRes(List<EasyBrandClass> res) {
		this.res = res;
	}

}
