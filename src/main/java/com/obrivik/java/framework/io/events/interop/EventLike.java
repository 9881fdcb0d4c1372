package com.obrivik.java.framework.io.events.interop;

import com.obrivik.java.framework.infrastructure.MarkerInterface;

/**
 * Marker with no methods. Implementing it is all a class needs to be passed to
 * EventLikeBroker.post.
 */
public interface EventLike extends MarkerInterface {

}

/*
 * Interface to provide ontological context for the class extending
 * it so that it qualifies as an event that an EventLikeBroker can post.
 * 
 * discussion
 *      Interface should have no abstract methods, as it is used
 *      to provide no-cost "ontological" context for the classes
 *      it extends.
 *  
 */
