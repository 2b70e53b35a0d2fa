package obvatia.swing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a component field of a presentation object whose value changes are reported to the tree
 * dialog it is shown in, under the given component name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ChangeAwareComponent {

    String componentName();
}
