/*
 * Bean Validation constraint that checks a value by calling a static boolean method on a chosen
 * enum. initialize stores enumClass and enumMethod once. isValid then looks the method up by its
 * name and the value's runtime class, checks that it is static and returns a boolean, and invokes
 * it. Null values pass, so pair it with @NotNull where a value is required.
 */
package com.jaldatec.wechatopen.service.business.annotation;

import cn.hutool.core.util.StrUtil;

import com.jaldatec.assist.define.Assist;
import com.jaldatec.assist.global.exception.FzyBusinessException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = EnumValue.Validator.class)
public @interface EnumValue {
    String message() default "【输入的值不在要求范围内】";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    Class<? extends Enum<?>> enumClass();

    String enumMethod();

    class Validator implements ConstraintValidator<EnumValue, Object> {

        private Class<? extends Enum<?>> enumClass;

        private String enumMethod;

        @Override
        public void initialize(EnumValue enumValue) {
            enumMethod = enumValue.enumMethod();
            enumClass = enumValue.enumClass();
        }

        @Override
        public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
            if (value == null) {
                return Boolean.TRUE;
            }

            if (enumClass == null || enumMethod == null) {
                return Boolean.TRUE;
            }

            Class<?> valueClass = value.getClass();
            try {
                // getMethod matches parameter types exactly, so a method declared with a wider
                // type such as Object is not found for a String value.
                Method method = enumClass.getMethod(enumMethod, valueClass);
                if (!boolean.class.equals(method.getReturnType()) && !Boolean.class.equals(method.getReturnType())) {
                    Assist.threw(StrUtil.format("{}方法返回值在类{}中不是布尔值", enumMethod, enumClass));
                }
                if (!Modifier.isStatic(method.getModifiers())) {
                    Assist.threw(StrUtil.format("{}不是{}的静态方法 ", enumMethod, enumClass));
                }
                // The method is static, so invoke gets null as its receiver. A null Boolean result
                // counts as invalid instead of being unboxed.
                Boolean result = (Boolean) method.invoke(null, value);
                return result == null ? false : result;

            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                throw new FzyBusinessException(e);
            } catch (NoSuchMethodException | SecurityException e) {
                Assist.threw(StrUtil.format("{}({})在类[{}]中不存在", enumMethod,valueClass,enumClass), e);
            }
            return Boolean.FALSE;
        }
    }
}
