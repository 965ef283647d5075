package br.com.brisarix.library.model;

/**
 * Parsed from the API; no field of it is read.
 */
public class ServiceDescription {
}
