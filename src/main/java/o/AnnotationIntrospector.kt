package o

import app.EventRepository

/**
 * One of the app's singletons that Injection holds (Injection.annotationIntrospector), built on the
 * event repository. The app names the class only there and calls none of its members, so
 * it holds none beyond the repository it is given.
 */
class AnnotationIntrospector(val repository: EventRepository)
