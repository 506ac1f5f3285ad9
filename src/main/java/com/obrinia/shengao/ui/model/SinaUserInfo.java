package com.obrinia.shengao.ui.model;

/**
 * 微博用户信息（PhoneActivity 留有字段，未使用）
 */
public class SinaUserInfo {
}
