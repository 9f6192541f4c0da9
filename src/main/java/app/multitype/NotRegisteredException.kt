package app.multitype

/**
 *
 * Identify a exception caused by class not registered.
 *
 */
internal class NotRegisteredException : RuntimeException {

    /**
     * Create a exception with a class.
     *
     * @param clazz the class that has not been registered.
     */
    constructor(clazz: Class<*>) : super("Have you registered the ${clazz.name} type and its delegate or binder?")
}
