/*
 * Configures an in-memory H2 database, a Hibernate entity manager factory scanning the test
 * entities, and a JPA transaction manager, and enables the Spring Data repositories in the same
 * package.
 */
package com.alvivex.web;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * The test application's JPA unit: H2 in memory, Hibernate, Spring Data repositories.
 */
@Configuration
@EnableJpaRepositories("com.alvivex.web.data")
public class PsTestJpaConfig {

	@Bean
	public DataSource dataSource() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes,
		// so every connection in the JVM sees the same data.
		return new DriverManagerDataSource("jdbc:h2:mem:pscore;DB_CLOSE_DELAY=-1", "sa", "");
	}

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
		LocalContainerEntityManagerFactoryBean emf = new LocalContainerEntityManagerFactoryBean();
		emf.setDataSource(dataSource);
		// Entities are scanned in the same package as the repositories enabled above.
		emf.setPackagesToScan("com.alvivex.web.data");
		emf.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		Properties props = new Properties();
		// The schema is created from the entities at startup and dropped when the factory closes,
		// so each run starts empty.
		props.setProperty("hibernate.hbm2ddl.auto", "create-drop");
		emf.setJpaProperties(props);
		return emf;
	}

	@Bean
	public JpaTransactionManager transactionManager(EntityManagerFactory emf) {
		return new JpaTransactionManager(emf);
	}
}
