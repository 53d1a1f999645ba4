/*
 * Holds twenty-six public lists of ShopClass. The constructor creates each one empty, and callers
 * read and write them directly as fields, with no accessors.
 */
package com.pr.zpzkhd.modle;

import java.util.ArrayList;
import java.util.List;

public class MenuClass {
	/**
	 * Public and non-final, so callers can add to a list or replace it outright, null included.
	 */
	public List<ShopClass> Q;
	public List<ShopClass> W;
	public List<ShopClass> E;
	public List<ShopClass> R;
	public List<ShopClass> T;
	public List<ShopClass> Y;
	public List<ShopClass> U;
	public List<ShopClass> I;
	public List<ShopClass> O;
	public List<ShopClass> P;
	public List<ShopClass> L;
	public List<ShopClass> K;
	public List<ShopClass> J;
	public List<ShopClass> H;
	public List<ShopClass> G;
	public List<ShopClass> F;
	public List<ShopClass> D;
	public List<ShopClass> S;
	public List<ShopClass> A;
	public List<ShopClass> Z;
	public List<ShopClass> X;
	public List<ShopClass> C;
	public List<ShopClass> V;
	public List<ShopClass> B;
	public List<ShopClass> N;
	public List<ShopClass> M;

	/**
	 * Each of the twenty-six fields gets its own ArrayList, so adding to one never affects
	 * another. A field declared later must also be allocated here, or it stays null.
	 */
	public MenuClass() {
		Q = new ArrayList<ShopClass>();
		W = new ArrayList<ShopClass>();
		E = new ArrayList<ShopClass>();
		R = new ArrayList<ShopClass>();
		T = new ArrayList<ShopClass>();
		Y = new ArrayList<ShopClass>();
		U = new ArrayList<ShopClass>();
		I = new ArrayList<ShopClass>();
		O = new ArrayList<ShopClass>();
		P = new ArrayList<ShopClass>();
		L = new ArrayList<ShopClass>();
		K = new ArrayList<ShopClass>();
		J = new ArrayList<ShopClass>();
		H = new ArrayList<ShopClass>();
		G = new ArrayList<ShopClass>();
		F = new ArrayList<ShopClass>();
		D = new ArrayList<ShopClass>();
		S = new ArrayList<ShopClass>();
		A = new ArrayList<ShopClass>();
		Z = new ArrayList<ShopClass>();
		X = new ArrayList<ShopClass>();
		C = new ArrayList<ShopClass>();
		V = new ArrayList<ShopClass>();
		B = new ArrayList<ShopClass>();
		N = new ArrayList<ShopClass>();
		M = new ArrayList<ShopClass>();
	}

}
