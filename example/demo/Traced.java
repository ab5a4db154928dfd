package demo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Marks a block or an expression whose work is traced
@Retention(RetentionPolicy.RUNTIME)
public @interface Traced {
}
