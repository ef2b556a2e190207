// Stand-in for the AR engine's FunctorOfVoidFromTargetAndBool (cn.easyar), which no registry serves.
package cn.easyar;

public interface FunctorOfVoidFromTargetAndBool {
    void invoke(Target target, boolean status);
}
