/*
 * Supplies SLF4J with its logger, marker and MDC factories. SLF4J calls initialize before asking
 * for the logger factory, which is only then built as a TimbreLoggerFactory. Markers come from the
 * basic factory, and MDC calls go to an adapter that does nothing.
 */
package com.github.belnotix.slf4j.timbre;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

/**
 * Lets SLF4J 2 find TimbreLoggerFactory, through META-INF/services.
 */
public class TimbreServiceProvider implements SLF4JServiceProvider
{
    private final IMarkerFactory markerFactory = new BasicMarkerFactory();
    private final MDCAdapter mdcAdapter = new NOPMDCAdapter();
    /**
     * Stays null until initialize runs, so getLoggerFactory returns null if it is called first.
     */
    private ILoggerFactory loggerFactory;

    public ILoggerFactory getLoggerFactory()
    {
        return loggerFactory;
    }

    public IMarkerFactory getMarkerFactory()
    {
        return markerFactory;
    }

    public MDCAdapter getMDCAdapter()
    {
        return mdcAdapter;
    }

    public String getRequestedApiVersion()
    {
        return "2.0.99";
    }

    public void initialize()
    {
        loggerFactory = new TimbreLoggerFactory();
    }
}
