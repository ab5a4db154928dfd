package weaver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

import org.apache.bcel.Const;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.IFEQ;
import org.apache.bcel.generic.InstructionConst;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ReturnInstruction;
import org.apache.bcel.generic.Type;
import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.lang.annotation.Aspect;

/**
 * Stand-in for AspectJ's weaving of the JDK, which cannot weave these javac-compiled aspects.
 * An annotation processor, run by javac -proc:only over the library's sources (the aspects' bodies
 * do not compile before the woven classes exist). From each @ajcITD method of an @Aspect class it
 * writes the running JDK's class of the target type with:
 * - for ajc$interMethod$...$NAME(Target, args...), a method NAME(args...) with the annotation's
 *   modifiers that calls it;
 * - for ajc$interFieldInit$...$NAME, a public field ajc$interField$ASPECT$NAME of the type that
 *   ajc$interFieldGetDispatch$...$NAME returns, and a call of the init method at every return of
 *   every constructor (once the module system is up).
 * The class files go under the directory of the option weaver.out, for --patch-module java.base.
 */
@SupportedAnnotationTypes("org.aspectj.lang.annotation.Aspect")
@SupportedOptions("weaver.out")
public class AspectWeaver extends AbstractProcessor {
    private final Map<String, ClassGen> targets = new LinkedHashMap<String, ClassGen>();
    private final Map<ClassGen, List<String[]>> fieldInits = new LinkedHashMap<ClassGen, List<String[]>>();

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        try {
            for (Element aspect : round.getElementsAnnotatedWith(Aspect.class))
                weave((TypeElement) aspect);
            if (round.processingOver())
                for (ClassGen target : targets.values()) {
                    initFieldsInConstructors(target);
                    target.getJavaClass().dump(new File(processingEnv.getOptions().get("weaver.out"), target.getClassName().replace('.', '/') + ".class"));
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
    }

    private void weave(TypeElement aspect) throws IOException {
        String aspectName = processingEnv.getElementUtils().getBinaryName(aspect).toString();
        Map<String, ExecutableElement> methods = new LinkedHashMap<String, ExecutableElement>();
        for (ExecutableElement m : ElementFilter.methodsIn(aspect.getEnclosedElements()))
            methods.put(m.getSimpleName().toString(), m);
        for (ExecutableElement m : ElementFilter.methodsIn(aspect.getEnclosedElements())) {
            ajcITD itd = m.getAnnotation(ajcITD.class);
            String name = m.getSimpleName().toString();
            if (itd == null) continue;
            ClassGen target = target(itd.targetType());
            if (name.startsWith("ajc$interMethod$")) {
                Type[] types = new Type[m.getParameters().size()];
                for (int i = 0; i < types.length; i++)
                    types[i] = type(m.getParameters().get(i).asType());
                Type returnType = type(m.getReturnType());
                InstructionList il = new InstructionList();
                int slot = 0;
                for (Type t : types) {
                    il.append(InstructionFactory.createLoad(t, slot));
                    slot += t.getSize();
                }
                il.append(new InstructionFactory(target).createInvoke(aspectName, name, returnType, types, Const.INVOKESTATIC));
                il.append(InstructionFactory.createReturn(returnType));
                Type[] argumentTypes = new Type[types.length - 1];
                System.arraycopy(types, 1, argumentTypes, 0, argumentTypes.length);
                MethodGen mg = new MethodGen(itd.modifiers(), returnType, argumentTypes, null, itd.name(), target.getClassName(), il, target.getConstantPool());
                mg.setMaxStack();
                mg.setMaxLocals();
                target.addMethod(mg.getMethod());
            } else if (name.startsWith("ajc$interFieldInit$")) {
                Type fieldType = type(methods.get(name.replace("$interFieldInit$", "$interFieldGetDispatch$")).getReturnType());
                String fieldName = "ajc$interField$" + aspectName.replace('.', '_') + "$" + itd.name();
                target.addField(new FieldGen(Const.ACC_PUBLIC, fieldType, fieldName, target.getConstantPool()).getField());
                fieldInits.get(target).add(new String[] {aspectName, name});
            }
        }
    }

    private ClassGen target(String className) throws IOException {
        if (!targets.containsKey(className)) {
            try (InputStream in = Object.class.getResourceAsStream("/" + className.replace('.', '/') + ".class")) {
                ClassGen target = new ClassGen(new ClassParser(in, className).parse());
                targets.put(className, target);
                fieldInits.put(target, new ArrayList<String[]>());
            }
        }
        return targets.get(className);
    }

    // Before each return of each constructor, calls every field init method with this, once the
    // module system is up: the boot loader finds no class of -Xbootclasspath/a before that, and
    // the JDK builds some objects of these classes while it starts. The stack maps no longer match
    // the code and are dropped (the boot loader does not verify these classes).
    private void initFieldsInConstructors(ClassGen target) {
        if (fieldInits.get(target).isEmpty()) return;
        InstructionFactory factory = new InstructionFactory(target);
        Type[] targetType = {Type.getType("L" + target.getClassName().replace('.', '/') + ";")};
        for (Method method : target.getMethods()) {
            if (!method.getName().equals("<init>")) continue;
            MethodGen mg = new MethodGen(method, target.getClassName(), target.getConstantPool());
            InstructionList il = mg.getInstructionList();
            for (InstructionHandle h : il.getInstructionHandles()) {
                if (!(h.getInstruction() instanceof ReturnInstruction)) continue;
                InstructionList calls = new InstructionList();
                for (String[] init : fieldInits.get(target)) {
                    calls.append(InstructionConst.ALOAD_0);
                    calls.append(factory.createInvoke(init[0], init[1], Type.VOID, targetType, Const.INVOKESTATIC));
                }
                calls.insert(new IFEQ(calls.append(h.getInstruction())));
                // h keeps the branches that led to the return
                h.setInstruction(factory.createInvoke("jdk.internal.misc.VM", "isModuleSystemInited", Type.BOOLEAN, Type.NO_ARGS, Const.INVOKESTATIC));
                il.append(h, calls);
            }
            mg.removeCodeAttributes();
            mg.setMaxStack();
            target.replaceMethod(method, mg.getMethod());
        }
    }

    private Type type(TypeMirror type) {
        return Type.getType(descriptor(processingEnv.getTypeUtils().erasure(type)));
    }

    private String descriptor(TypeMirror t) {
        switch (t.getKind()) {
            case ARRAY: return "[" + descriptor(((javax.lang.model.type.ArrayType) t).getComponentType());
            case DECLARED: return "L" + processingEnv.getElementUtils().getBinaryName((TypeElement) ((DeclaredType) t).asElement()).toString().replace('.', '/') + ";";
            case BOOLEAN: return "Z";
            case LONG: return "J";
            case VOID: return "V";
            default: return t.getKind().name().substring(0, 1); // BYTE, CHAR, DOUBLE, FLOAT, INT, SHORT
        }
    }
}
