/*
 * Lists the deployment environments, each with a short lowercase code and a display name. Unlike
 * the other enums here, it does not implement IDictionary and is keyed by a string code rather
 * than an int.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 环境枚举
 *
 */

public enum EnvironmentEnum {
    DEV("dev", "开发环境"),
    
    TEST("test", "测试环境"),
    
    YS("ys", "演示环境"),
    
    YSC("ysc", "预生产环境"),
    
    PROD("prod", "正式环境");
    
    private String code;
    
    private String name;
    
    private EnvironmentEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Checks the codes in declaration order with exact, case-sensitive equals, so null, "PROD" or
     * any unlisted code falls through to null. The comparison runs on the constant's code, so a
     * null argument does not throw.
     */
    public static EnvironmentEnum parse(String code) {
        return DEV.getCode().equals(code) ? EnvironmentEnum.DEV
                : TEST.getCode().equals(code) ? EnvironmentEnum.TEST
                        : YS.getCode().equals(code) ? EnvironmentEnum.YS
                                : YSC.getCode().equals(code) ? EnvironmentEnum.YSC
                                        : PROD.getCode().equals(code) ? EnvironmentEnum.PROD : null;
    }
    
    public static List<EnvironmentEnum> getEnumValues() {
        return Arrays.asList(EnvironmentEnum.values());
    }
}
