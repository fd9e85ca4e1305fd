/*
 * Validates a form object by reflecting over the fields declared on its runtime class. For each
 * field not marked @NoValidate, it calls the matching check on an injected PsValidator for every
 * annotation present. The checks record their outcome in that validator, and validate then reports
 * success only when the validator has no errors; validateForm turns a failed result into a
 * BusinessException. Conditional and cross-field checks read other fields or call no-argument
 * methods on the same form, through reflection helpers that lift access checks only for the read.
 */
package com.alvivex.cm.validation;

import com.alvivex.cm.context.scope.anno.ThreadScoped;
import com.alvivex.cm.exceptions.BusinessException;
import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;
import com.alvivex.cm.validation.anno.NoValidate;
import com.alvivex.cm.validation.anno.type.IsDate;
import com.alvivex.cm.validation.anno.type.IsDecimal;
import com.alvivex.cm.validation.anno.type.IsEmail;
import com.alvivex.cm.validation.anno.type.IsMatchesWith;
import com.alvivex.cm.validation.anno.type.IsNumber;
import com.alvivex.cm.validation.anno.type.IsRequired;
import com.alvivex.cm.validation.anno.type.IsRequiredIf;
import com.alvivex.cm.validation.anno.type.IsUrl;
import com.alvivex.cm.validation.anno.value.DateAfter;
import com.alvivex.cm.validation.anno.value.DateBefore;
import com.alvivex.cm.validation.anno.value.DateRange;
import com.alvivex.cm.validation.anno.value.LengthRange;
import com.alvivex.cm.validation.anno.value.MaxLength;
import com.alvivex.cm.validation.anno.value.MaxValue;
import com.alvivex.cm.validation.anno.value.MinLength;
import com.alvivex.cm.validation.anno.value.MinValue;
import com.alvivex.cm.validation.anno.value.ValueRange;
import com.alvivex.cm.validation.provider.PsValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Main Form Validator class Iterates over the given input form object, reads the field annotations<br/>
 * Auto validates the form object<br/><br/>
 * 
 */

@Component
@ThreadScoped
public class PsFormValidator {
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Every check is delegated to this validator, and the pass/fail result of validate comes from
     * its error state, not from the return values of the checks.
     */
    @Autowired
    private PsValidator validator;
    

    public PsValidator getValidator() {
        return validator;
    }
    
    /**
     * Validates the form and throws a BusinessException when it has errors
     * @param form
     * @return
     */
    public boolean validateForm(Object form) {
        // Returns true or throws: a null form raises SystemException after logging, and a form
        // with errors raises BusinessException, so callers never see false.
        if(form!=null) {
            boolean valid = validate(form);
            if(!valid) {
                throw new BusinessException(PsRCm.validation.invalid_form_validation);
            }
            return true;
        }else {
            // getClass() here names this validator's class, not the form's.
            logger.error("Input form must not be null to validate. Exception in Service Class: " +  this.getClass().getName());
            throw new SystemException(PsRCm.validation.invalid_form_null);
        }
    }
    
    public boolean validate(Object inputForm) {
        if(inputForm==null) {
            throw new SystemException(PsRCm.validation.invalid_form_null);
        }
        
        // getDeclaredFields covers only fields declared on the form's own class, so fields
        // inherited from a superclass are not validated.
        Field[] fields = inputForm.getClass().getDeclaredFields();
        for(Field f:fields) {
            if(!skipValidation(f)) {
                try {
                    // The value is fetched by name, so getFieldValue looks up this same field
                    // again on the runtime class.
                    Object inVal = getFieldValue(f.getName(),inputForm);
                    validateField(f,inputForm,inVal);
                }catch(Exception e) {
                    logger.error("Form Validation Fail" ,e);
                    throw new SystemException(PsRCm.validation.invalid_form_validation , e);
                }
            }
        }
        return !validator.isHasErrors();
    }
    
    private boolean skipValidation(Field f) {
        return f.isAnnotationPresent(NoValidate.class);
    }
    
    /**
     * Each annotation is checked on its own, so one field can record several errors. Format checks
     * run only when the value is a String, as do the length checks; the value and date checks
     * receive the raw value of any type.
     */
    private void validateField(Field f ,Object inputForm ,Object inVal)throws IllegalArgumentException ,IllegalAccessException {
        // required receives the raw value of any type; what counts as missing is decided by the
        // validator.
        if(f.isAnnotationPresent(IsRequired.class)) {
            validator.required(f.getName(), inVal);
        }
        
        // The return values of the conditional and match checks are ignored here; their outcome is
        // recorded in the validator.
        if(f.isAnnotationPresent(IsRequiredIf.class)) {
            validateRequiredIf(f,inputForm,inVal);
        }
        
        if(f.isAnnotationPresent(IsMatchesWith.class)) {
            validateMatchesWith(f,inputForm,inVal);
        }
            
        /*
         * Handle type of values independent other validations
         */
        if(f.isAnnotationPresent(IsNumber.class) && inVal instanceof String) {
            // Example: an Integer field annotated @IsNumber fails the instanceof test, so no
            // number check runs and no error is recorded.
            validator.number(f.getName(), (String)inVal);
        }
        
        if(f.isAnnotationPresent(IsDecimal.class) && inVal instanceof String) {
            validator.decimal(f.getName(), (String)inVal);
        }
        
        if(f.isAnnotationPresent(IsDate.class) && inVal instanceof String) {
            validator.date(f.getName(), (String)inVal);
        }
        
        if(f.isAnnotationPresent(IsEmail.class) && inVal instanceof String) {
            validator.email(f.getName(), (String)inVal);
        }
        
        if(f.isAnnotationPresent(IsUrl.class) && inVal instanceof String) {
            validator.url(f.getName(), (String)inVal);
        }
       
        if(f.isAnnotationPresent(MinLength.class) && inVal instanceof String) {
            MinLength minl = f.getAnnotation(MinLength.class);
            validator.minLength(f.getName(), (String)inVal, minl.length());
        }
        
        if(f.isAnnotationPresent(MaxLength.class) && inVal instanceof String) {
            MaxLength maxl = f.getAnnotation(MaxLength.class);
            validator.maxLength(f.getName(), (String)inVal, maxl.length());
        }
        
        // Both bounds come from one annotation and are checked by two separate calls; for example,
        // min=2 and max=5 call minLength with 2 and then maxLength with 5.
        if(f.isAnnotationPresent(LengthRange.class) && inVal instanceof String) {
            LengthRange lenr = f.getAnnotation(LengthRange.class);
            validator.minLength(f.getName(), (String)inVal, lenr.min());
            validator.maxLength(f.getName(), (String)inVal, lenr.max());
        }
        
        // The annotation bounds are passed through unchanged; comparing them with a value of the
        // field's type is left to the validator.
        if(f.isAnnotationPresent(MinValue.class)) {
            MinValue minv = f.getAnnotation(MinValue.class);
            validator.minValue(f.getName(), inVal, minv.value());
        }
        
        if(f.isAnnotationPresent(MaxValue.class)) {
            MaxValue maxv = f.getAnnotation(MaxValue.class);
            validator.maxValue(f.getName(), inVal, maxv.value());
        }
        
        if(f.isAnnotationPresent(ValueRange.class)) {
            ValueRange range = f.getAnnotation(ValueRange.class);
            validator.valueRange(f.getName(), inVal, range.min(), range.max());
        }
        
        // Date bounds are likewise passed as declared in the annotation, together with the raw
        // field value.
        if(f.isAnnotationPresent(DateBefore.class)) {
            DateBefore before = f.getAnnotation(DateBefore.class);
            validator.dateBefore(f.getName(), inVal, before.value());
        }
        
        if(f.isAnnotationPresent(DateAfter.class)) {
            DateAfter after = f.getAnnotation(DateAfter.class);
            validator.dateAfter(f.getName(), inVal, after.value());
        }
        
        if(f.isAnnotationPresent(DateRange.class)) {
            DateRange between = f.getAnnotation(DateRange.class);
            validator.dateRange(f.getName(), inVal, between.fromDate(),between.toDate());
        }
    }
    
    /**
     * matchField is tried first, and matchMethod only when matchField is empty. The other value is
     * passed to matches along with that field or method name and the annotation's errorText.
     */
    private boolean validateMatchesWith(Field f, Object inputForm,Object inVal) {
        try {
            IsMatchesWith anno = f.getAnnotation(IsMatchesWith.class);
            String fieldName = anno.matchField();
            String errorText = anno.errorText();
            
            if(StringUtils.isNotEmpty(fieldName)) {
                Object matchVal = getFieldValue(fieldName, inputForm);
                return validator.matches(f.getName(), inVal, fieldName, matchVal,errorText);
            }
            
            String methodName = anno.matchMethod();
            if(StringUtils.isNotEmpty(methodName)) {
               Object matchVal = getMethodValue(methodName, inputForm);
               return validator.matches(f.getName(), inVal, methodName, matchVal,errorText);
            }
            // This SystemException is itself caught below and rewrapped as
            // input_matchwith_field_invalid with the field name, so callers see that key even when
            // neither attribute is set.
            throw new SystemException(PsRCm.validation.input_matchwith_field_notset);
           
        }catch(Exception e) {
            throw new SystemException(PsRCm.validation.input_matchwith_field_invalid, e, f.getName());
        }
    }
    
    /**
     * dependsOnMethod takes precedence over dependsOnField, and the selected member must yield a
     * Boolean. For example, a method returning true makes the field required, while false skips
     * the check and returns true.
     */
    private boolean validateRequiredIf(Field f, Object inputForm,Object inVal) {
        try {
            IsRequiredIf anno = f.getAnnotation(IsRequiredIf.class);
            String methodName = anno.dependsOnMethod();
            if(StringUtils.isNotEmpty(methodName)) {
                // A non-Boolean result fails the cast, and a null result fails on unboxing in the
                // if; either exception is rewrapped below as reqif_dependon_invalid.
                Boolean required = (Boolean)getMethodValue(methodName, inputForm);
                if(required) {
                    return validator.required(f.getName(), inVal);
                }else {
                    if(logger.isDebugEnabled()) {
                        logger.debug("@RequiredIf validation is skipped on :" + f.getName() + " because if condition does not meet");
                    }
                    
                    return true;//skip validation
                }
            }
            
            String fieldName = anno.dependsOnField();
            if(StringUtils.isNotEmpty(fieldName)) {
                Boolean required = (Boolean)getFieldValue(fieldName, inputForm);
                if(required) {
                    return validator.required(f.getName(), inVal);
                }else {
                    if(logger.isDebugEnabled()) {
                        logger.debug("@RequiredIf validation is skipped on :" + f.getName() + " because if condition does not meet");
                    }
                    
                    return true;//skip validation
                }
            }
           
            // As in validateMatchesWith, this is caught by the catch below and reported as
            // reqif_dependon_invalid.
            throw new SystemException(PsRCm.validation.reqif_dependon_field_notset);
        }catch(Exception e) {
            throw new SystemException(PsRCm.validation.reqif_dependon_invalid, e, f.getName());
        }
    }
    
    /**
     * Invokes the named no-argument method on the form and returns its value
     * @param methodName
     * @param inputForm
     * @return
     * @throws Exception
     */
    private Object getMethodValue(String methodName, Object inputForm)throws Exception {
        // getDeclaredMethod with no parameter types finds only a no-argument method declared on
        // the form's own class, of any visibility, and throws NoSuchMethodException otherwise.
        Method method = inputForm.getClass().getDeclaredMethod(methodName);
        // The original accessibility flag is recorded so it can be restored after the call,
        // leaving the Method object as it was found.
        boolean accessible = method.isAccessible();
        if(!accessible) {
            method.setAccessible(true);
        }
        Object value = method.invoke(inputForm);
        if(!accessible) {
            method.setAccessible(false);
        }
        return value;
    }
    
    private Object getFieldValue(String fieldName, Object inputForm)throws Exception{
        // Like getMethodValue, this finds only fields declared on the form's own class and lifts
        // access checks just for the read.
        Field df = inputForm.getClass().getDeclaredField(fieldName);
        
        boolean accessible = df.isAccessible();
        if(!accessible) {
            df.setAccessible(true);
        }
        Object value = df.get(inputForm);
        if(!accessible) {
            df.setAccessible(false);
        }
        return value;
    }
}
