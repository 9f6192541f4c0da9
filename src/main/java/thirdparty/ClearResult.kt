package thirdparty

/** What clearing a third-party session left behind. */
interface ClearResult
