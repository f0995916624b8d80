/*
 * Data holder that pairs a CategoriesMain with a ProductList named searchListVO, using plain
 * getters and setters, and inherits BaseEntity.
 */
package com.brarorex.vo;

/**
 * 获取商品列表
 */
public class CategoryGoodsList extends BaseEntity {
	private CategoriesMain categoriesMain;
	private ProductList searchListVO;

	public CategoriesMain getCategoriesMain() {
		return categoriesMain;
	}

	public void setCategoriesMain(CategoriesMain categoriesMain) {
		this.categoriesMain = categoriesMain;
	}

	public ProductList getSearchListVO() {
		return searchListVO;
	}

	public void setSearchListVO(ProductList searchListVO) {
		this.searchListVO = searchListVO;
	}

}
