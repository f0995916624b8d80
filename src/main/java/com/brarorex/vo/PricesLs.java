package com.brarorex.vo;

import java.io.Serializable;

/**
 * 价格列表
 */
public class PricesLs implements Serializable {
}
