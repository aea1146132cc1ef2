package com.lanveria.boyaaad.http;

public interface StringConverter {

    /**
     * 将某个字符串转换成另外一个字符串
     *
     * @param inputStr 需要进行处理的字符串
     * @return 返回处理后的字符串
     */
    String convert(String inputStr);
}
