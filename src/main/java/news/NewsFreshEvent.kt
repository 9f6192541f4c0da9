package news

/** Posted on the EventBus to make the news lists load their first page again. */
class NewsFreshEvent
