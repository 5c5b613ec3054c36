package com.mivetec.activity;

/**
 * 网页通过 HostApp 可调用的本地方法：只有 public static 方法对网页可见，
 * 本应用的网页目前一个也不调用。
 */
public class HostJsScope {
}
