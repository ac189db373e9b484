/*
 * Adapts SLF4J's ILoggerFactory to Clojure: loading the class loads the slf4j-timbre.factory
 * namespace, and each method looks up its matching private Clojure function at call time, passing
 * this instance and its arguments. The constructor, getLogger and main throw
 * UnsupportedOperationException when their function is unbound; equals, toString, hashCode and
 * clone fall back to Object's behavior.
 */
package com.github.belnotix.slf4j.timbre;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class TimbreLoggerFactory implements ILoggerFactory
{
    /**
     * Each var is read again on every call, so redefining the Clojure function changes behavior
     * without reloading this class.
     */
    private static final Var initVar = Var.internPrivate(
            "slf4j-timbre.factory", "-init");
    private static final Var mainVar = Var.internPrivate(
            "slf4j-timbre.factory", "-main");
    private static final Var equalsVar = Var.internPrivate(
            "slf4j-timbre.factory", "-equals");
    private static final Var toStringVar = Var.internPrivate(
            "slf4j-timbre.factory", "-toString");
    private static final Var hashCodeVar = Var.internPrivate(
            "slf4j-timbre.factory", "-hashCode");
    private static final Var cloneVar = Var.internPrivate(
            "slf4j-timbre.factory", "-clone");
    private static final Var getLoggerVar = Var.internPrivate(
            "slf4j-timbre.factory", "-getLogger");
    public final Object state;

    static
    {
        try
        {
            // Runs before any var is used, so the functions are bound by the first construction;
            // any failure is rethrown as is.
            Util.loadWithClass("/slf4j_timbre/factory", TimbreLoggerFactory.class);
        }
        catch (Throwable t)
        {
            throw Util.sneakyThrow(t);
        }
    }

    public TimbreLoggerFactory()
    {
        IFn _init = ((initVar == null || !initVar.isBound())? null: (IFn)initVar.get());
        if(_init != null)
        {
            Object ret = _init.invoke();
            // The first element of -init's result is dropped and the second becomes state; a
            // result with fewer than two elements makes nth throw.
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        }
        else
            throw new UnsupportedOperationException("slf4j-timbre.factory/-init not defined");
    }

    public boolean equals(Object obj)
    {
        IFn _equals = ((equalsVar == null || !equalsVar.isBound())? null: (IFn)equalsVar.get());
        if(_equals != null)
            return (boolean)_equals.invoke(this, obj);
        else
            return super.equals(obj);
    }

    public String toString()
    {
        IFn _toString = ((toStringVar == null || !toStringVar.isBound())? null: (IFn)toStringVar.get());
        if(_toString != null)
            return (String)_toString.invoke(this);
        else
            return super.toString();
    }

    public int hashCode()
    {
        IFn _hashCode = ((hashCodeVar == null || !hashCodeVar.isBound())? null: (IFn)hashCodeVar.get());
        // The function may return any Number; intValue keeps only the low 32 bits of a long, so
        // 4294967297 gives 1.
        if(_hashCode != null)
            return ((Number)_hashCode.invoke(this)).intValue();
        else
            return super.hashCode();
    }

    public Object clone() throws CloneNotSupportedException
    {
        IFn _clone = ((cloneVar == null || !cloneVar.isBound())? null: (IFn)cloneVar.get());
        if(_clone != null)
            return _clone.invoke(this);
        else
            return super.clone();
    }

    public Logger getLogger(String name)
    {
        IFn _getLogger = ((getLoggerVar == null || !getLoggerVar.isBound())? null: (IFn)getLoggerVar.get());
        if(_getLogger != null)
        {
            // The result must be an SLF4J Logger, or the cast throws ClassCastException.
            return (Logger)_getLogger.invoke(this, name);
        }
        else
            throw new UnsupportedOperationException("getLogger (slf4j-timbre.factory/-getLogger not defined?)");
    }

    public static void main(String[] args)
    {
        IFn _main = ((mainVar == null || !mainVar.isBound())? null: (IFn)mainVar.get());
        if(_main != null)
            _main.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("slf4j-timbre.factory/-main not defined");
    }
}
