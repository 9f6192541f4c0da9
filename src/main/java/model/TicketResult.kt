package model

/** A login ticket from SafeUtils.generateTicket and the rndkey sealed into it. */
data class TicketResult(val ticket: String, val rndkey: String)
