package com.drarozo.android.fw.nearbycomms.msg

/**
 * A subtype of ICommsMessage that adds no members of its own.
 */
interface IDataMessage : ICommsMessage
