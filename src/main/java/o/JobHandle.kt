/*
 * Marker interface that is a Job and adds no members.
 */
package o

import kotlinx.coroutines.Job

interface JobHandle : Job
