package entity

/**
 * The envelope's data of calls whose result is not read; any JSON object decodes into it.
 */
class ApiPayload
